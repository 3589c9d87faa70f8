/*
 * Looks up the four text views of AddAddressActivity by id, stores them in the activity's fields,
 * and routes clicks on the choose_address row to addressClick. The constructor does all the wiring
 * at once. unbind reverses it by clearing the fields and the row's listener, and it may run only
 * once.
 */
package com.prilaza.store.user.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View chooseAddressView;

  public AddAddressActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks the id or the view is not a
    // TextView; the quoted text names the field in the error.
    target.chooseAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'chooseAddress'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDetail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.choose_address, "method 'addressClick'");
    chooseAddressView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has
    // handled the first, so a quick double tap calls addressClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDetail = null;

    chooseAddressView.setOnClickListener(null);
    chooseAddressView = null;

    this.target = null;
  }
}
