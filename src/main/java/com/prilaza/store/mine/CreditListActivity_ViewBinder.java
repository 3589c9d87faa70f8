/*
 * Creates the binding for a CreditListActivity. The Unbinder it returns later clears those views
 * and the click listener.
 */
package com.prilaza.store.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreditListActivity_ViewBinder implements ViewBinder<CreditListActivity> {
  @Override public Unbinder bind(Finder finder, CreditListActivity target, Object source) {
    return new CreditListActivity_ViewBinding<>(target, finder, source);
  }
}
