/*
 * Finds each view that HomeFragment's fields need in the given source and assigns it to the
 * fragment. It routes clicks on the add button to HomeFragment.add through a debouncing listener.
 * The binding keeps the fragment and the add button so that unbind can null every bound field and
 * detach the listener.
 */
package com.prilaza.store.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View btnAddView;
  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rv = finder.findRequiredViewAsType(source, R.id.rv_floor, "field 'rv'", RecyclerView.class);
    // The add button is looked up once as a plain View so the same instance can be cast into the
    // field and kept for removing its listener in unbind.
    View  view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'add'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
         target.add();
        }
    });
    target.btnVin = finder.findRequiredViewAsType(source, R.id.btn_vin, "field 'btnVin'", ImageButton.class);
    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target also marks whether the binding is live: it is null only after an unbind has finished,
    // so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.rv = null;
    target.btnAdd = null;
    target.btnVin = null;
    target.ivLogo = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
    this.target = null;
  }
}
