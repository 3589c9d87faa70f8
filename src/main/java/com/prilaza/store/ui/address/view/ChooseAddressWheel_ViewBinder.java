/*
 * Builds a ChooseAddressWheel_ViewBinding that attaches a ChooseAddressWheel's wheel fields and
 * button handlers to views found in source, and returns it as the Unbinder.
 */
package com.prilaza.store.ui.address.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseAddressWheel_ViewBinder implements ViewBinder<ChooseAddressWheel> {
  @Override
  public Unbinder bind(Finder finder, ChooseAddressWheel target, Object source) {
    return new ChooseAddressWheel_ViewBinding<>(target, finder, source);
  }
}
