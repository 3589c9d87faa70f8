/*
 * Connects PwdLoginActivity's number and password fields and its three clickable views: code
 * login, forgot password and login. The constructor keeps each clickable view so that unbind can
 * detach its listener. unbind nulls the fields and views and works only once.
 */
package com.prilaza.store.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class PwdLoginActivity_ViewBinding<T extends PwdLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one clickable view, kept only so that unbind can clear its
   * listener.
   */
  private View view2131558625;

  private View view2131558624;

  private View view2131558623;

  public PwdLoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing or has the wrong type. The quoted text names
    // the field in that error.
    target.edtMobileNumber = finder.findRequiredViewAsType(source, R.id.edt_mobile_number, "field 'edtMobileNumber'", EditText.class);
    target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_nav_no_pwd_login, "method 'navToNoPwdLogin'");
    view2131558625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navToNoPwdLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'navToForgetPwd'");
    view2131558624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navToForgetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    view2131558623 = view;
    // The debouncing listener drops a rapid repeat tap, so one press starts at most one login
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtMobileNumber = null;
    target.edtPassword = null;

    view2131558625.setOnClickListener(null);
    view2131558625 = null;
    view2131558624.setOnClickListener(null);
    view2131558624 = null;
    view2131558623.setOnClickListener(null);
    view2131558623 = null;

    this.target = null;
  }
}
