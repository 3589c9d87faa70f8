/*
 * Fills CollectionListActivity's rv, swipeRefreshLayout and empty fields from the given source,
 * and nulls them again on unbind. Each lookup is required, so a layout lacking any of the three
 * ids fails at bind time rather than later.
 */
package com.prilaza.store.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class CollectionListActivity_ViewBinding<T extends CollectionListActivity> implements Unbinder {
  protected T target;

  public CollectionListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rv = finder.findRequiredViewAsType(source, R.id.rv_collection, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.swipeRefreshLayout = null;
    target.empty = null;

    this.target = null;
  }
}
