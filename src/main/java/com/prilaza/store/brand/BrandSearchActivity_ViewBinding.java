/*
 * Wires BrandSearchActivity's views. search_name becomes the searchView field and its clicks call
 * touch, rv_brand fills rv, and tv_cancel clicks call back. The two clicked views are kept so that
 * unbind can remove their listeners, clear both fields and drop the target. A second unbind
 * throws.
 */
package com.prilaza.store.brand;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

// Generated code from Butter Knife. Do not modify!
public class BrandSearchActivity_ViewBinding<T extends BrandSearchActivity> implements Unbinder {
  protected T target;

  private View searchNameView;

  private View tvCancelView;

  public BrandSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Looked up once and then cast, because the same view serves as both a field and a click
    // target. A view that is missing or is not a SearchView throws with the quoted description.
    view = finder.findRequiredView(source, R.id.search_name, "field 'searchView' and method 'touch'");
    target.searchView = finder.castView(view, R.id.search_name, "field 'searchView'", SearchView.class);
    searchNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.touch();
      }
    });
    target.rv = finder.findRequiredViewAsType(source, R.id.rv_brand, "field 'rv'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'back'");
    tvCancelView = view;
    // Debounced like the search click, so a double tap on cancel calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    target.searchView = null;
    target.rv = null;

    searchNameView.setOnClickListener(null);
    searchNameView = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    this.target = null;
  }
}
