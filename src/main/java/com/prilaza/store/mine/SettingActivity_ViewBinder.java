/*
 * Lets ButterKnife bind a SettingActivity by building a SettingActivity_ViewBinding for the given
 * target and source.
 */
package com.prilaza.store.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingActivity_ViewBinding<>(target, finder, source);
  }
}
