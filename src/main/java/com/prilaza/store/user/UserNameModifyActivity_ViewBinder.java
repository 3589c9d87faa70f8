/*
 * Binds a UserNameModifyActivity by creating its UserNameModifyActivity_ViewBinding and returning
 * it as the Unbinder that later clears it.
 */
package com.prilaza.store.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserNameModifyActivity_ViewBinder implements ViewBinder<UserNameModifyActivity> {
  @Override
  public Unbinder bind(Finder finder, UserNameModifyActivity target, Object source) {
    return new UserNameModifyActivity_ViewBinding<>(target, finder, source);
  }
}
