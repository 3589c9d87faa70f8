/*
 * Wires BrandListActivity's views once its layout is set. The constructor fills tvSearch and
 * routes do_search clicks to doSearch, and keeps that view so unbind can detach the listener.
 * unbind clears the field, the listener and finally the target, so a second call throws.
 */
package com.prilaza.store.brand;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

// Generated code from Butter Knife. Do not modify!
public class BrandListActivity_ViewBinding<T extends BrandListActivity> implements Unbinder {
  protected T target;

  private View doSearchView;

  public BrandListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.do_search, "method 'doSearch'");
    doSearchView = view;
    // The click is debounced, so a rapid second tap does not open a second search screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;

    doSearchView.setOnClickListener(null);
    doSearchView = null;

    this.target = null;
  }
}
