/*
 * Butter Knife's entry point for PayFailedFragment; it creates the binding that wires the
 * fragment's two buttons.
 */
package com.prilaza.store.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayFailedFragment_ViewBinder implements ViewBinder<PayFailedFragment> {
  @Override public Unbinder bind(Finder finder, PayFailedFragment target, Object source) {
    return new PayFailedFragment_ViewBinding<>(target, finder, source);
  }
}
