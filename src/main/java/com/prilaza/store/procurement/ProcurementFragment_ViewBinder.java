/*
 * Supplies the ButterKnife binder for ProcurementFragment; bind returns a
 * ProcurementFragment_ViewBinding over the fragment's inflated view.
 */
package com.prilaza.store.procurement;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProcurementFragment_ViewBinder implements ViewBinder<ProcurementFragment> {
  @Override
  public Unbinder bind(Finder finder, final ProcurementFragment target, Object source) {
    return new ProcurementFragment_ViewBinding<>(target, finder, source);
  }
}
