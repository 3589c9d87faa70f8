/*
 * Fills the activity's rv and swipeRefreshLayout fields and wires the btn_none view to call
 * selectNone, and each required lookup fails if its view is missing. unbind nulls those fields,
 * detaches the click listener and drops the target, so a second unbind throws.
 */
package com.prilaza.store.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class SelectPacketActivity_ViewBinding<T extends SelectPacketActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View btnNone;

  public SelectPacketActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rv = finder.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view = finder.findRequiredView(source, R.id.btn_none, "method 'selectNone'");
    btnNone = view;
    // DebouncingOnClickListener passes each click to doClick, which calls selectNone on the bound
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNone();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.swipeRefreshLayout = null;

    // Clearing the listener stops the view from calling into the activity after unbind.
    btnNone.setOnClickListener(null);
    btnNone = null;

    this.target = null;
  }
}
