/*
 * Attaches debounced click listeners to the close and retry buttons found in the source, which
 * call the fragment's close and tryAgain. No view fields are set on the fragment, so unbind only
 * detaches the listeners and drops its own references. A missing button is reported by the method
 * name given in its description string.
 */
package com.prilaza.store.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class PayFailedFragment_ViewBinding<T extends PayFailedFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear their listeners.
   */
  private View btnCloseView;
  private View btnAgainView;

  public PayFailedFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.btn_close, "method 'close'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_again, "method 'tryAgain'");
    btnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.tryAgain();
      }
    });
  }

  /**
   * Clearing the listeners stops the buttons from calling into a fragment that is gone. The target
   * is nulled last, so a repeated unbind throws.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;

    this.target = null;
  }
}
