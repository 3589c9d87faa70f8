/*
 * Fills the empty, rv and ivBanner fields of a BannerProductListActivity from a source view tree,
 * and unbind nulls them again. Each lookup is required, so a missing id fails at bind time with
 * the quoted field name.
 */
package com.prilaza.store.home;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class BannerProductListActivity_ViewBinding<T extends BannerProductListActivity> implements Unbinder {
  protected T target;

  public BannerProductListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Looked up without a type check because the field is a plain View.
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.rv = finder.findRequiredViewAsType(source, R.id.rv_product, "field 'rv'", RecyclerView.class);
    target.ivBanner = finder.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.empty = null;
    target.rv = null;
    target.ivBanner = null;

    // Dropping target stops the binding from keeping the activity reachable.
    this.target = null;
  }
}
