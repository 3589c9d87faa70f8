/*
 * ButterKnife calls this to bind a CodeLoginActivity. It only creates a
 * CodeLoginActivity_ViewBinding, which does the lookups and listener wiring.
 */
package com.prilaza.store.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CodeLoginActivity_ViewBinder implements ViewBinder<CodeLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, CodeLoginActivity target, Object source) {
    return new CodeLoginActivity_ViewBinding<>(target, finder, source);
  }
}
