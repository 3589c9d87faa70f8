/*
 * ButterKnife calls this to bind a ForgetPasswordTwoActivity. It only builds the matching
 * ForgetPasswordTwoActivity_ViewBinding, which performs the lookups and wires the click listeners.
 */
package com.prilaza.store.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPasswordTwoActivity_ViewBinder implements ViewBinder<ForgetPasswordTwoActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetPasswordTwoActivity target, Object source) {
    return new ForgetPasswordTwoActivity_ViewBinding<>(target, finder, source);
  }
}
