/*
 * Gives ButterKnife a new AddAddressActivity_ViewBinding for the activity; that binding fills its
 * view fields and hooks the region row, and the returned Unbinder undoes this.
 */
package com.prilaza.store.user.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddAddressActivity_ViewBinder implements ViewBinder<AddAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, AddAddressActivity target, Object source) {
    return new AddAddressActivity_ViewBinding<>(target, finder, source);
  }
}
