/*
 * Supplies the ButterKnife binder for ProcurementListActivity; bind returns a
 * ProcurementListActivity_ViewBinding that fills its tab and pager fields.
 */
package com.prilaza.store.procurement;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProcurementListActivity_ViewBinder implements ViewBinder<ProcurementListActivity> {
  @Override
  public Unbinder bind(Finder finder, final ProcurementListActivity target, Object source) {
    return new ProcurementListActivity_ViewBinding<>(target, finder, source);
  }
}
