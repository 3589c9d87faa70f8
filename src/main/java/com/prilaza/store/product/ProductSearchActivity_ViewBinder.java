/*
 * ButterKnife factory for ProductSearchActivity; each bind call returns a new
 * ProductSearchActivity_ViewBinding that finds the views and wires the clicks.
 */
package com.prilaza.store.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductSearchActivity_ViewBinder implements ViewBinder<ProductSearchActivity> {
  @Override public Unbinder bind(Finder finder, ProductSearchActivity target, Object source) {
    return new ProductSearchActivity_ViewBinding<>(target, finder, source);
  }
}
