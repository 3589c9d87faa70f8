/*
 * Lets ButterKnife bind AssistListActivity by handing target, finder and source to a new
 * AssistListActivity_ViewBinding, which serves as the Unbinder.
 */
package com.prilaza.store.product;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssistListActivity_ViewBinder implements ViewBinder<AssistListActivity> {
  @Override
  public Unbinder bind(Finder finder, AssistListActivity target, Object source) {
    return new AssistListActivity_ViewBinding<>(target, finder, source);
  }
}
