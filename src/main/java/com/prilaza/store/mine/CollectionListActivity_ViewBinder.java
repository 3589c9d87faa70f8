/*
 * Creates the binding for a CollectionListActivity. The Unbinder it returns later clears those
 * views.
 */
package com.prilaza.store.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectionListActivity_ViewBinder implements ViewBinder<CollectionListActivity> {
  @Override public Unbinder bind(Finder finder, CollectionListActivity target, Object source) {
    return new CollectionListActivity_ViewBinding<>(target, finder, source);
  }
}
