/*
 * Implements ButterKnife's ViewBinder so a ProductDetailActivity_ViewBinding can be created from a
 * finder, activity and source.
 */
package com.prilaza.store.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductDetailActivity_ViewBinder implements ViewBinder<ProductDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductDetailActivity target, Object source) {
    return new ProductDetailActivity_ViewBinding<>(target, finder, source);
  }
}
