/*
 * Connects a UserCenterActivity to its layout. Both UserCenterItem fields are required, and four
 * debouncing click listeners send taps on the username, password, address and logout rows to the
 * matching activity methods. The views that hold listeners are kept in fields so unbind can detach
 * them; unbind also nulls the two activity fields and the target, and a second call throws.
 */
package com.prilaza.store.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;
import com.prilaza.store.ui.UserCenterItem;

public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> implements Unbinder {
  protected T target;

  private View view2131558639;

  private View view2131558641;

  private View view2131558642;

  private View view2131558643;

  public UserCenterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The username row is both a bound field and a click target, so it is found once and then
    // cast; castView checks that the found view is a UserCenterItem.
    view = finder.findRequiredView(source, R.id.item_username, "field 'itemName' and method 'modifyUsername'");
    target.itemName = finder.castView(view, R.id.item_username, "field 'itemName'", UserCenterItem.class);
    view2131558639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyUsername();
      }
    });
    // The phone number row is only displayed; it gets no listener, so no view field is kept for
    // it.
    target.itemPhoneNumber = finder.findRequiredViewAsType(source, R.id.item_phone_number, "field 'itemPhoneNumber'", UserCenterItem.class);
    view = finder.findRequiredView(source, R.id.item_pwd, "method 'modifyPwd'");
    view2131558641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.item_address_management, "method 'managementAddress'");
    view2131558642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.managementAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view2131558643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemName = null;
    target.itemPhoneNumber = null;

    view2131558639.setOnClickListener(null);
    view2131558639 = null;
    view2131558641.setOnClickListener(null);
    view2131558641 = null;
    view2131558642.setOnClickListener(null);
    view2131558642 = null;
    view2131558643.setOnClickListener(null);
    view2131558643 = null;

    this.target = null;
  }
}
