package com.prilaza.store.brand;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class BrandSearchActivity_ViewBinder implements ViewBinder<BrandSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, BrandSearchActivity target, Object source) {
    // Butter Knife's entry point for BrandSearchActivity. bind creates a
    // BrandSearchActivity_ViewBinding that wires the target's views from source.
    return new BrandSearchActivity_ViewBinding<>(target, finder, source);
  }
}
