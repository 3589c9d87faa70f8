/*
 * Connects a UserNameModifyActivity to its layout by requiring the edt_username field and sending
 * debounced taps on btn_confirm to modifyUserName. unbind reverses this by nulling the field,
 * detaching the listener and clearing the target; a second call throws because the target is then
 * null.
 */
package com.prilaza.store.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class UserNameModifyActivity_ViewBinding<T extends UserNameModifyActivity> implements Unbinder {
  protected T target;

  private View view2131558532;

  public UserNameModifyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edtUsername = finder.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'modifyUserName'");
    // Kept in a field so that unbind can remove the listener.
    view2131558532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyUserName();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtUsername = null;

    view2131558532.setOnClickListener(null);
    view2131558532 = null;

    this.target = null;
  }
}
