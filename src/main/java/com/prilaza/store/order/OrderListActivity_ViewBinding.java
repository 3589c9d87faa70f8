/*
 * Looks up the list, the swipe layout and the empty view by id in the source and stores them in
 * the activity's fields. findRequiredView reports a missing view by the field name given in its
 * description string. unbind nulls the same fields.
 */
package com.prilaza.store.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  public OrderListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rv = finder.findRequiredViewAsType(source, R.id.rv_order, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.swipeRefreshLayout = null;
    target.empty = null;

    this.target = null;
  }
}
