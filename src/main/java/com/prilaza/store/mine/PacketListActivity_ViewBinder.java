/*
 * Lets ButterKnife bind a PacketListActivity by building a PacketListActivity_ViewBinding for the
 * given target and source.
 */
package com.prilaza.store.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PacketListActivity_ViewBinder implements ViewBinder<PacketListActivity> {
  @Override public Unbinder bind(Finder finder, PacketListActivity target, Object source) {
    return new PacketListActivity_ViewBinding<>(target, finder, source);
  }
}
