/*
 * Binds six MineFragment view fields and eleven click targets from the given source, and releases
 * them all in unbind(). Each click view is kept in its own field so unbind() can later remove its
 * listener. A DebouncingOnClickListener forwards each click to the fragment method named in its
 * description string. unbind() may run once; a second call throws.
 */
package com.prilaza.store.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null to mark the bindings cleared.
   */
  protected T target;

  /**
   * Each view field holds one click target from the constructor, so unbind() can detach its
   * listener.
   */
  private View view2131558686;

  private View view2131558688;

  private View view2131558697;

  private View view2131558690;

  private View view2131558696;

  private View view2131558692;

  private View view2131558693;

  private View view2131558694;

  private View view2131558695;

  private View view2131558683;

  private View view2131558685;

  /**
   * Every lookup is required: a missing id, or a view of the wrong type, fails with the quoted
   * description instead of leaving a field null.
   */
  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each click target before it is copied into that target's own field.
    View view;
    target.tvCollectNum = finder.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
    target.tvCouponNum = finder.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.tvCreditNum = finder.findRequiredViewAsType(source, R.id.tv_credit_num, "field 'tvCreditNum'", TextView.class);
    // rlLogin and rlUnlogin are kept as plain View because only their visibility is used.
    target.rlLogin = finder.findRequiredView(source, R.id.rl_login, "field 'rlLogin'");
    target.rlUnlogin = finder.findRequiredView(source, R.id.rl_unlogin, "field 'rlUnlogin'");
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each block looks up a view, keeps it in a field, and sets a listener that calls one fragment
    // method. DebouncingOnClickListener suppresses rapid repeated clicks.
    view = finder.findRequiredView(source, R.id.view_collection, "method 'viewCollections'");
    view2131558686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCollections();
      }
    });
    view = finder.findRequiredView(source, R.id.view_packet, "method 'viewPackets'");
    view2131558688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPackets();
      }
    });
    view = finder.findRequiredView(source, R.id.item_share, "method 'share'");
    view2131558697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.view_credit, "method 'viewCredits'");
    view2131558690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCredits();
      }
    });
    view = finder.findRequiredView(source, R.id.item_procurement, "method 'viewProcurementList'");
    view2131558696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProcurementList();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_unpaid, "method 'viewUnpaid'");
    view2131558692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewUnpaid();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_undelivered, "method 'viewUndelivered'");
    view2131558693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewUndelivered();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_delivered, "method 'viewDelivered'");
    view2131558694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewDelivered();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_all, "method 'viewAll'");
    view2131558695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAll();
      }
    });
    // tv_login and tv_management call doLogin and viewPersonal, which open their screens without a
    // login check.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'doLogin'");
    view2131558683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_management, "method 'viewPersonal'");
    view2131558685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPersonal();
      }
    });
  }

  /**
   * Clears the bound fields, detaches all eleven listeners and drops the target, in that order, so
   * no view keeps a path back to the fragment.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here instead of failing on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCollectNum = null;
    target.tvCouponNum = null;
    target.tvCreditNum = null;
    target.rlLogin = null;
    target.rlUnlogin = null;
    target.tvTitle = null;

    // Listeners capture target, so each is removed before its view reference is dropped.
    view2131558686.setOnClickListener(null);
    view2131558686 = null;
    view2131558688.setOnClickListener(null);
    view2131558688 = null;
    view2131558697.setOnClickListener(null);
    view2131558697 = null;
    view2131558690.setOnClickListener(null);
    view2131558690 = null;
    view2131558696.setOnClickListener(null);
    view2131558696 = null;
    view2131558692.setOnClickListener(null);
    view2131558692 = null;
    view2131558693.setOnClickListener(null);
    view2131558693 = null;
    view2131558694.setOnClickListener(null);
    view2131558694 = null;
    view2131558695.setOnClickListener(null);
    view2131558695 = null;
    view2131558683.setOnClickListener(null);
    view2131558683 = null;
    view2131558685.setOnClickListener(null);
    view2131558685 = null;

    // Cleared last; the null check at the top relies on this.
    this.target = null;
  }
}
