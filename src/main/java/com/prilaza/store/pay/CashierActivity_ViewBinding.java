/*
 * Binds the price text and the two payment checkboxes into the activity's fields. It also attaches
 * click listeners to the Alipay row, the WeChat row and the pay button, which call selectAlipay,
 * selectWechat and pay. The clicked views are kept in this binding so unbind can detach their
 * listeners. A missing view is reported by the field or method name given in its description
 * string.
 */
package com.prilaza.store.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class CashierActivity_ViewBinding<T extends CashierActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners; the activity never sees these views.
   */
  private View rlAlipayView;
  private View rlWechatView;
  private View tvPayNowView;

  public CashierActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.ckbAlipay = finder.findRequiredViewAsType(source, R.id.ckb_alipay, "field 'ckbAlipay'", CheckBox.class);
    target.ckbWechat = finder.findRequiredViewAsType(source, R.id.ckb_wechat, "field 'ckbWechat'", CheckBox.class);
    View view;
    view = finder.findRequiredView(source, R.id.rl_alipay, "method 'selectAlipay'");
    rlAlipayView = view;
    // DebouncingOnClickListener suppresses a repeated click arriving in quick succession, so one
    // tap on pay starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.selectAlipay();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wechat, "method 'selectWechat'");
    rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.selectWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_now, "method 'pay'");
    tvPayNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.pay();
      }
    });
  }

  /**
   * Nulls the activity's fields and detaches all three listeners. Because target is cleared last,
   * a second call throws.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTotalPrice = null;
    target.ckbAlipay = null;
    target.ckbWechat = null;

    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    tvPayNowView.setOnClickListener(null);
    tvPayNowView = null;

    this.target = null;
  }
}
