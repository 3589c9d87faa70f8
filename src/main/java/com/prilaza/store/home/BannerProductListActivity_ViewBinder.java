/*
 * ButterKnife binder factory whose bind creates a BannerProductListActivity_ViewBinding to fill
 * the activity's three view fields from source.
 */
package com.prilaza.store.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BannerProductListActivity_ViewBinder implements ViewBinder<BannerProductListActivity> {
  @Override
  public Unbinder bind(Finder finder, BannerProductListActivity target, Object source) {
    return new BannerProductListActivity_ViewBinding<>(target, finder, source);
  }
}
