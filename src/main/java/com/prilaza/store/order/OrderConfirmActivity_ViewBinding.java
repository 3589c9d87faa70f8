/*
 * Looks up the order-confirmation screen's views inside source through the Finder and stores them
 * in the target activity's fields. It also wires four clickable views to the activity's invoice,
 * coupon, commit and address-selection handlers. The constructor does all lookup and wiring at
 * once, so the activity's fields are usable as soon as it returns. unbind reverses this: it clears
 * the assigned fields and listeners, then drops the target so that a second unbind fails. Views
 * that only carry a listener are kept in private fields just so unbind can detach them.
 */
package com.prilaza.store.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;
import com.prilaza.store.ui.OrderDescItem;

public class OrderConfirmActivity_ViewBinding<T extends OrderConfirmActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind, which uses it as its already-cleared
   * check.
   */
  protected T target;

  /**
   * This field and the next three hold the clickable views so unbind can later remove the
   * listeners set on them.
   */
  private View itemInvoiceView;

  private View itemCouponView;

  private View tvCommitView;

  private View rlSelectAddressView;

  public OrderConfirmActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each view that gets a listener. findRequiredView fails with an exception carrying
    // the description string when the id is absent from source.
    View view;
    target.rv = finder.findRequiredViewAsType(source, R.id.rv_order, "field 'rv'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.item_invoice, "field 'itemInvoice' and method 'selectInvoice'");
    target.itemInvoice = finder.castView(view, R.id.item_invoice, "field 'itemInvoice'", OrderDescItem.class);
    itemInvoiceView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls selectInvoice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectInvoice();
      }
    });
    target.tvProductPrice = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvAvailableCredit = finder.findRequiredViewAsType(source, R.id.tv_available_credit, "field 'tvAvailableCredit'", TextView.class);
    target.tvCredit = finder.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvPayPrice = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNo = finder.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNo'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = finder.findRequiredView(source, R.id.item_coupon, "field 'itemCoupon' and method 'selectFromCouponList'");
    target.itemCoupon = finder.castView(view, R.id.item_coupon, "field 'itemCoupon'", OrderDescItem.class);
    itemCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFromCouponList();
      }
    });
    target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.ckbSelect = finder.findRequiredViewAsType(source, R.id.ckb_select, "field 'ckbSelect'", CheckBox.class);
    // The commit and address views are bound for clicks only, and no activity field receives them.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select_address, "method 'selectAddress'");
    rlSelectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled as the last step below, so a repeated unbind throws here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.itemInvoice = null;
    target.tvProductPrice = null;
    target.tvAvailableCredit = null;
    target.tvCredit = null;
    target.tvPayPrice = null;
    target.tvName = null;
    target.tvPhoneNo = null;
    target.tvAddress = null;
    target.itemCoupon = null;
    target.tvCoupon = null;
    target.ckbSelect = null;

    // Each anonymous listener holds a reference to target, so listeners are removed before the
    // view references are dropped.
    itemInvoiceView.setOnClickListener(null);
    itemInvoiceView = null;
    itemCouponView.setOnClickListener(null);
    itemCouponView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    rlSelectAddressView.setOnClickListener(null);
    rlSelectAddressView = null;

    this.target = null;
  }
}
