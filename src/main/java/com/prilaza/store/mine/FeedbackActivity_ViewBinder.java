/*
 * Implements ButterKnife's ViewBinder for FeedbackActivity by creating the
 * FeedbackActivity_ViewBinding that wires up and later releases its views.
 */
package com.prilaza.store.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    return new FeedbackActivity_ViewBinding<>(target, finder, source);
  }
}
