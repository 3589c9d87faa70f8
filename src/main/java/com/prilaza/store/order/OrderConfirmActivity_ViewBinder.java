/*
 * Butter Knife entry point for OrderConfirmActivity: bind wraps the target in an
 * OrderConfirmActivity_ViewBinding and returns it as the Unbinder.
 */
package com.prilaza.store.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderConfirmActivity_ViewBinder
    implements ViewBinder<OrderConfirmActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderConfirmActivity target, Object source) {
    return new OrderConfirmActivity_ViewBinding<OrderConfirmActivity>(target, finder, source);
  }
}
