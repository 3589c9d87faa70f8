/*
 * Butter Knife's entry point for OrderListActivity; it creates the binding that fills the
 * activity's view fields when ButterKnife.bind(this) runs.
 */
package com.prilaza.store.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListActivity_ViewBinder implements ViewBinder<OrderListActivity> {
  @Override public Unbinder bind(Finder finder, OrderListActivity target, Object source) {
    return new OrderListActivity_ViewBinding<>(target, finder, source);
  }
}
