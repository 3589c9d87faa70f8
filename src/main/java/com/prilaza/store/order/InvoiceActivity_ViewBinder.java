/*
 * Butter Knife entry point for InvoiceActivity: bind builds an InvoiceActivity_ViewBinding for the
 * target and returns it as the Unbinder.
 */
package com.prilaza.store.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvoiceActivity_ViewBinder
    implements ViewBinder<InvoiceActivity> {
  @Override
  public Unbinder bind(Finder finder, InvoiceActivity target, Object source) {
    return new InvoiceActivity_ViewBinding<InvoiceActivity>(target, finder, source);
  }
}
