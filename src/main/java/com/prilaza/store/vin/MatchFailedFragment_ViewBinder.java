/*
 * Gives ButterKnife a factory that builds a MatchFailedFragment_ViewBinding from the target, the
 * finder and the view source.
 */
package com.prilaza.store.vin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MatchFailedFragment_ViewBinder implements ViewBinder<MatchFailedFragment> {
  @Override
  public Unbinder bind(Finder finder, MatchFailedFragment target, Object source) {
    return new MatchFailedFragment_ViewBinding<>(target, finder, source);
  }
}
