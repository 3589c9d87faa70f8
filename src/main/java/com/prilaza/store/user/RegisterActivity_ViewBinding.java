/*
 * Connects a RegisterActivity to its layout. The three text fields are looked up optionally and
 * may stay null, while the agreement checkbox is required. Three debouncing click listeners route
 * taps on the agreement link, the code button and the register button to navToAgreement, getVerify
 * and register. Each clicked view is kept in a field so unbind can detach its listener; unbind
 * also nulls the activity fields and the target, and throws if it is called again.
 */
package com.prilaza.store.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View view2131558631;

  private View view2131558553;

  private View view2131558632;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Optional lookups give null instead of failing when the id is missing, which matches the
    // @Nullable fields in the activity.
    target.edtMobileNumber = finder.findOptionalViewAsType(source, R.id.edt_mobile_number, "field 'edtMobileNumber'", EditText.class);
    target.edtVerify = finder.findOptionalViewAsType(source, R.id.edt_verify, "field 'edtVerify'", EditText.class);
    target.edtConfirmPwd = finder.findOptionalViewAsType(source, R.id.edt_confirm_pwd, "field 'edtConfirmPwd'", EditText.class);
    target.ckbAgree = finder.findRequiredViewAsType(source, R.id.ckb_agree, "field 'ckbAgree'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_view_agreement, "method 'navToAgreement'");
    view2131558631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navToAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_time, "method 'getVerify'");
    view2131558553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    view2131558632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks a completed unbind, so a second call fails at once instead of using
    // views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtMobileNumber = null;
    target.edtVerify = null;
    target.edtConfirmPwd = null;
    target.ckbAgree = null;

    view2131558631.setOnClickListener(null);
    view2131558631 = null;
    view2131558553.setOnClickListener(null);
    view2131558553 = null;
    view2131558632.setOnClickListener(null);
    view2131558632 = null;

    this.target = null;
  }
}
