/*
 * ButterKnife calls this to bind a PwdLoginActivity. It only creates a
 * PwdLoginActivity_ViewBinding, which does the lookups and listener wiring.
 */
package com.prilaza.store.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PwdLoginActivity_ViewBinder implements ViewBinder<PwdLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, PwdLoginActivity target, Object source) {
    return new PwdLoginActivity_ViewBinding<>(target, finder, source);
  }
}
