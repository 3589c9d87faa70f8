/*
 * Gives ButterKnife a factory that builds an EnterVinActivity_ViewBinding from the target, the
 * finder and the view source.
 */
package com.prilaza.store.vin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterVinActivity_ViewBinder implements ViewBinder<EnterVinActivity> {
  @Override
  public Unbinder bind(Finder finder, EnterVinActivity target, Object source) {
    return new EnterVinActivity_ViewBinding<>(target, finder, source);
  }
}
