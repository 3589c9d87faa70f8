/*
 * Butter Knife's entry point for CashierActivity; it creates the binding that fills its views and
 * click handlers.
 */
package com.prilaza.store.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashierActivity_ViewBinder implements ViewBinder<CashierActivity> {
  @Override public Unbinder bind(Finder finder, CashierActivity target, Object source) {
    return new CashierActivity_ViewBinding<>(target, finder, source);
  }
}
