/*
 * Lets ButterKnife bind MaintainListActivity by creating a MaintainListActivity_ViewBinding for
 * the given target, finder and source.
 */
package com.prilaza.store.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintainListActivity_ViewBinder implements ViewBinder<MaintainListActivity> {
  @Override
  public Unbinder bind(Finder finder, MaintainListActivity target, Object source) {
    return new MaintainListActivity_ViewBinding<>(target, finder, source);
  }
}
