/*
 * Lets ButterKnife bind a SelectPacketActivity by building a SelectPacketActivity_ViewBinding for
 * the given target and source.
 */
package com.prilaza.store.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectPacketActivity_ViewBinder implements ViewBinder<SelectPacketActivity> {
  @Override public Unbinder bind(Finder finder, SelectPacketActivity target, Object source) {
    return new SelectPacketActivity_ViewBinding<>(target, finder, source);
  }
}
