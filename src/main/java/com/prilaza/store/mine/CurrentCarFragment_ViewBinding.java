/*
 * Binds tvTitle and tvSubTitle, routes btn_close to close and btn_select to select, and on unbind
 * nulls the fields and detaches both listeners. Each lookup is required, so a missing id fails
 * when binding.
 */
package com.prilaza.store.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class CurrentCarFragment_ViewBinding<T extends CurrentCarFragment> implements Unbinder {
  protected T target;

  /**
   * Both buttons are kept so unbind can remove the listeners set on them.
   */
  private View btnClose;

  private View btnSelect;

  public CurrentCarFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_close, "method 'close'");
    btnClose = view;
    // Debounced, so a rapid double tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_select, "method 'select'");
    btnSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSubTitle = null;

    btnClose.setOnClickListener(null);
    btnClose = null;
    btnSelect.setOnClickListener(null);
    btnSelect = null;

    this.target = null;
  }
}
