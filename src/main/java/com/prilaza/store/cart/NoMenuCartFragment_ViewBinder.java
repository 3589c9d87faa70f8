/*
 * ButterKnife entry point for NoMenuCartFragment: it builds the NoMenuCartFragment_ViewBinding
 * that binds and later unbinds its views.
 */
package com.prilaza.store.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoMenuCartFragment_ViewBinder implements ViewBinder<NoMenuCartFragment> {
  @Override
  public Unbinder bind(Finder finder, NoMenuCartFragment target, Object source) {
    return new NoMenuCartFragment_ViewBinding<>(target, finder, source);
  }
}
