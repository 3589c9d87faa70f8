/*
 * Supplies the ButterKnife binder for ProcurementDetailActivity; bind returns a
 * ProcurementDetailActivity_ViewBinding that fills the activity's view fields.
 */
package com.prilaza.store.procurement;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProcurementDetailActivity_ViewBinder implements ViewBinder<ProcurementDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, final ProcurementDetailActivity target, Object source) {
    return new ProcurementDetailActivity_ViewBinding<>(target, finder, source);
  }
}
