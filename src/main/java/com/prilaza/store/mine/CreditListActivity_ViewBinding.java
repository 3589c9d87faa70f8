/*
 * Fills CreditListActivity's tvCreditNum, rv and swipeRefreshLayout fields, and routes clicks on
 * view_regulation to viewRegulation. unbind nulls the fields and removes the listener. Every
 * lookup is required, so a missing id fails at bind time.
 */
package com.prilaza.store.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class CreditListActivity_ViewBinding<T extends CreditListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewRegulation;

  public CreditListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvCreditNum = finder.findRequiredViewAsType(source, R.id.tv_credit_num, "field 'tvCreditNum'", TextView.class);
    target.rv = finder.findRequiredViewAsType(source, R.id.rv_credit, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.view_regulation, "method 'viewRegulation'");
    viewRegulation = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so one tap opens one
    // regulation screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewRegulation();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is nulled after the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCreditNum = null;
    target.rv = null;
    target.swipeRefreshLayout = null;

    viewRegulation.setOnClickListener(null);
    viewRegulation = null;

    this.target = null;
  }
}
