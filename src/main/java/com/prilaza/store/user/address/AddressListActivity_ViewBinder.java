/*
 * Gives ButterKnife a new AddressListActivity_ViewBinding for the activity; that binding hooks the
 * add button, and the returned Unbinder undoes this.
 */
package com.prilaza.store.user.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressListActivity_ViewBinder implements ViewBinder<AddressListActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressListActivity target, Object source) {
    return new AddressListActivity_ViewBinding<>(target, finder, source);
  }
}
