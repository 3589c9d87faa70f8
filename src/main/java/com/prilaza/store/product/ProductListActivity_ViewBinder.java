/*
 * Connects ButterKnife to ProductListActivity: binding a target returns a
 * ProductListActivity_ViewBinding that looks up its views and click handlers in source.
 */
package com.prilaza.store.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductListActivity_ViewBinder implements ViewBinder<ProductListActivity> {
  @Override public Unbinder bind(Finder finder, ProductListActivity target, Object source) {
    return new ProductListActivity_ViewBinding<>(target, finder, source);
  }
}
