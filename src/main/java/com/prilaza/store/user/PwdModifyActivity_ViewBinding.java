/*
 * Wires a PwdModifyActivity to its layout by filling its three password EditText fields and
 * routing debounced taps on btn_confirm to confirm(). unbind reverses this: it nulls the fields,
 * detaches the listener and clears the target, so a second call throws.
 */
package com.prilaza.store.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class PwdModifyActivity_ViewBinding<T extends PwdModifyActivity> implements Unbinder {
  protected T target;

  private View view2131558532;

  public PwdModifyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edtPwd = finder.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.edtNewPwd = finder.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edtNewPwd'", EditText.class);
    target.edtConfirmPwd = finder.findRequiredViewAsType(source, R.id.edt_confirm_pwd, "field 'edtConfirmPwd'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    // The button is kept in a field so that unbind can remove its listener later.
    view2131558532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the views are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtPwd = null;
    target.edtNewPwd = null;
    target.edtConfirmPwd = null;

    view2131558532.setOnClickListener(null);
    view2131558532 = null;

    this.target = null;
  }
}
