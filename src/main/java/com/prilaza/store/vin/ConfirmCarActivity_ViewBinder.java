/*
 * Gives ButterKnife a factory that builds a ConfirmCarActivity_ViewBinding from the target, the
 * finder and the view source.
 */
package com.prilaza.store.vin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmCarActivity_ViewBinder implements ViewBinder<ConfirmCarActivity> {
  @Override
  public Unbinder bind(Finder finder, ConfirmCarActivity target, Object source) {
    return new ConfirmCarActivity_ViewBinding<>(target, finder, source);
  }
}
