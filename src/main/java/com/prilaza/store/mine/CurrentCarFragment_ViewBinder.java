/*
 * Creates the binding for a CurrentCarFragment. The Unbinder it returns later clears its views and
 * button listeners.
 */
package com.prilaza.store.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurrentCarFragment_ViewBinder implements ViewBinder<CurrentCarFragment> {
  @Override public Unbinder bind(Finder finder, CurrentCarFragment target, Object source) {
    return new CurrentCarFragment_ViewBinding<>(target, finder, source);
  }
}
