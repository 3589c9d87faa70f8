/*
 * ButterKnife calls this to bind a PwdModifyActivity. It only creates a
 * PwdModifyActivity_ViewBinding, which does the lookups and listener wiring.
 */
package com.prilaza.store.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PwdModifyActivity_ViewBinder implements ViewBinder<PwdModifyActivity> {
  @Override
  public Unbinder bind(Finder finder, PwdModifyActivity target, Object source) {
    return new PwdModifyActivity_ViewBinding<>(target, finder, source);
  }
}
