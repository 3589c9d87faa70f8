/*
 * Binds MaintainListActivity's RecyclerView, SwipeRefreshLayout and empty view, and routes clicks
 * on btn_back to back(). The constructor does all the binding and unbind undoes it; unbind may be
 * called only once, as a second call throws.
 */
package com.prilaza.store.product;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class MaintainListActivity_ViewBinding<T extends MaintainListActivity> implements Unbinder {
  protected T target;

  private View view2131558607;

  public MaintainListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the quoted text names the field or method in the error ButterKnife
    // raises when the view is missing or of the wrong type.
    target.rv = finder.findRequiredViewAsType(source, R.id.rv_maintain, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    view2131558607 = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131558607.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.swipeRefreshLayout = null;
    target.empty = null;

    view2131558607.setOnClickListener(null);
    view2131558607 = null;

    this.target = null;
  }
}
