/*
 * Butter Knife's entry point for BrandListActivity. bind hands the target, finder and source to a
 * new BrandListActivity_ViewBinding, which does the actual wiring.
 */
package com.prilaza.store.brand;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class BrandListActivity_ViewBinder implements ViewBinder<BrandListActivity> {
  @Override
  public Unbinder bind(Finder finder, BrandListActivity target, Object source) {
    return new BrandListActivity_ViewBinding<>(target, finder, source);
  }
}
