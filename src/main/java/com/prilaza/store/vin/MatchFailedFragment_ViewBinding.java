/*
 * Connects MatchFailedFragment's two buttons to its methods. The constructor finds btn_close and
 * btn_select and gives each one a debounced click listener, which calls close() or selectCar() on
 * the fragment. unbind() removes both listeners and drops every reference it holds. Calling it
 * again throws, since the target is null by then.
 */
package com.prilaza.store.vin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class MatchFailedFragment_ViewBinding<T extends MatchFailedFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from the same view it was attached to.
   */
  private View viewClose;

  private View viewSelectCar;

  public MatchFailedFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.btn_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // btn_select triggers selectCar. Both buttons are required, and a missing one throws here.
    view = finder.findRequiredView(source, R.id.btn_select, "method 'selectCar'");
    viewSelectCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCar();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewClose.setOnClickListener(null);
    viewClose = null;

    viewSelectCar.setOnClickListener(null);
    viewSelectCar = null;

    this.target = null;
  }
}
