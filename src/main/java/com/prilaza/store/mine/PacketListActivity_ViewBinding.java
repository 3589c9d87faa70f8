/*
 * Fills the activity's rv and swipeRefreshLayout fields from the views with ids rv_coupon and
 * layout_swipe_refresh, and findRequiredViewAsType fails if either view is missing. unbind sets
 * both fields back to null.
 */
package com.prilaza.store.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class PacketListActivity_ViewBinding<T extends PacketListActivity> implements Unbinder {
  protected T target;

  public PacketListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rv = finder.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
