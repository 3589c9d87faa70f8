/*
 * Looks up each view field of OrderDetailActivity in source through the Finder and attaches
 * debounced click listeners that call cancelOrder and payNow. The constructor does all the binding
 * at once. unbind clears the assigned fields, detaches both listeners and nulls the target, so a
 * second unbind throws. The two button views have no activity field and are kept here only so
 * unbind can reach them.
 */
package com.prilaza.store.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;
import com.prilaza.store.ui.TimerTextView;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a repeated call.
   */
  protected T target;

  /**
   * This field and tvPayNowView exist only so unbind can remove the listeners from the two
   * buttons.
   */
  private View tvCancelView;

  private View tvPayNowView;

  public OrderDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rv = finder.findRequiredViewAsType(source, R.id.rv_order, "field 'rv'", RecyclerView.class);
    target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderStatus = finder.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNo = finder.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNo'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvCredit = finder.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvDelieveryFee = finder.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'tvDelieveryFee'", TextView.class);
    target.tvActualPrice = finder.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'tvActualPrice'", TextView.class);
    target.tvAddTime = finder.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
    // rlPay and llPay are bound as plain View, so any view type with those ids is accepted. The
    // typed lookups around them also check the class and fail on a mismatch.
    target.rlPay = finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay'");
    target.ivPayWay = finder.findRequiredViewAsType(source, R.id.iv_pay_way, "field 'ivPayWay'", ImageView.class);
    target.tvInvoice = finder.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.llPay = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
    target.tvRemainTime = finder.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TimerTextView.class);
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancelOrder'");
    tvCancelView = view;
    // Debounced, so a second tap arriving before the first click has been handled is dropped and a
    // double tap sends one cancel request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_now, "method 'payNow'");
    tvPayNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payNow();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled last, so a second unbind fails here before reaching the already-cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.tvOrderNo = null;
    target.tvOrderStatus = null;
    target.tvName = null;
    target.tvPhoneNo = null;
    target.tvAddress = null;
    target.tvTotalPrice = null;
    target.tvCredit = null;
    target.tvCoupon = null;
    target.tvDelieveryFee = null;
    target.tvActualPrice = null;
    target.tvAddTime = null;
    target.rlPay = null;
    target.ivPayWay = null;
    target.tvInvoice = null;
    target.llPay = null;
    target.tvRemainTime = null;

    // Each listener references target, so removing them cuts the link from these views back to the
    // activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPayNowView.setOnClickListener(null);
    tvPayNowView = null;

    this.target = null;
  }
}
