/*
 * Binds an OrderDetailActivity by constructing its view binding, which does all the lookups and
 * listener wiring and is returned for unbinding.
 */
package com.prilaza.store.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {

  @Override 
  public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return new OrderDetailActivity_ViewBinding<>(target, finder, source);
  }
}
