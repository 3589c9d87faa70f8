/*
 * ButterKnife calls this to bind a ForgetPasswordOneActivity. It only builds the matching
 * ForgetPasswordOneActivity_ViewBinding, which performs the lookups and wires the click listeners.
 */
package com.prilaza.store.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPasswordOneActivity_ViewBinder implements ViewBinder<ForgetPasswordOneActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetPasswordOneActivity target, Object source) {
    return new ForgetPasswordOneActivity_ViewBinding<>(target, finder, source);
  }
}
