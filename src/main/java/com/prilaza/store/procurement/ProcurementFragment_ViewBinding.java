/*
 * Connects ProcurementFragment's list, swipe-refresh layout and empty view to the layout in
 * source, and clears all three on unbind. A second unbind call throws because the target has been
 * dropped.
 */
package com.prilaza.store.procurement;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class ProcurementFragment_ViewBinding<T extends ProcurementFragment> implements Unbinder {
  protected T target;

  public ProcurementFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The empty view is bound as a plain View, so no type cast is needed, only that the id exists.
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.swipeRefreshLayout = null;
    target.empty = null;

    this.target = null;
  }
}
