/*
 * Routes debounced clicks on the btn_add view to AddressListActivity.add and keeps that view so
 * unbind can remove the listener. It binds no fields, and unbind may run only once.
 */
package com.prilaza.store.user.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> implements Unbinder {
  protected T target;

  private View addButtonView;

  public AddressListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout has no btn_add view, naming the add method
    // in its message.
    view = finder.findRequiredView(source, R.id.btn_add, "method 'add'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    addButtonView.setOnClickListener(null);
    addButtonView = null;

    this.target = null;
  }
}
