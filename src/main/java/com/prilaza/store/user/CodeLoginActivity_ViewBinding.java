/*
 * Connects CodeLoginActivity's layout to its two EditText fields and its three click handlers. The
 * constructor looks up every view and keeps each clickable view, so that unbind can detach its
 * listener. unbind clears all of this and can succeed only once per binding.
 */
package com.prilaza.store.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class CodeLoginActivity_ViewBinding<T extends CodeLoginActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields exist only so that unbind can remove listeners. Each one holds a single
   * clickable view.
   */
  private View view2131558553;

  private View view2131558532;

  private View view2131558554;

  public CodeLoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing or has another type. The quoted text names the
    // field or method in the error.
    target.edtMobileNo = finder.findRequiredViewAsType(source, R.id.edt_mobile_number, "field 'edtMobileNo'", EditText.class);
    target.edtVerify = finder.findRequiredViewAsType(source, R.id.edt_verify, "field 'edtVerify'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_time, "method 'getVerify'");
    view2131558553 = view;
    // The debouncing listener suppresses a rapid repeat click, so a double tap does not start two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view2131558532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nav_pwd_login, "method 'navToPwdLogin'");
    view2131558554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navToPwdLogin();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of dereferencing the view fields, which were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtMobileNo = null;
    target.edtVerify = null;

    view2131558553.setOnClickListener(null);
    view2131558553 = null;
    view2131558532.setOnClickListener(null);
    view2131558532 = null;
    view2131558554.setOnClickListener(null);
    view2131558554 = null;

    this.target = null;
  }
}
