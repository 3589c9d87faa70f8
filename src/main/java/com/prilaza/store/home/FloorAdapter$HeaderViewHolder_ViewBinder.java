/*
 * ButterKnife binder factory whose bind creates a FloorAdapter$HeaderViewHolder_ViewBinding for a
 * header row's banner field and three click targets.
 */
package com.prilaza.store.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FloorAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<FloorAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FloorAdapter.HeaderViewHolder target, Object source) {
    return new FloorAdapter$HeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
