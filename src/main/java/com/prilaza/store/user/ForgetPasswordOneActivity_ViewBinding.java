/*
 * Binds ForgetPasswordOneActivity to its views. The constructor assigns the two EditText fields
 * and puts click handlers on btn_time and btn_continue that call send and confirm. The two
 * clickable views are kept in fields so that unbind can remove their listeners, clear the edit
 * text fields and drop the target.
 */
package com.prilaza.store.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class ForgetPasswordOneActivity_ViewBinding<T extends ForgetPasswordOneActivity> implements Unbinder {
  protected T target;

  private View view2131558553;

  private View view2131558560;

  public ForgetPasswordOneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.edtMobileNo = finder.findRequiredViewAsType(source, R.id.edt_mobile_number, "field 'edtMobileNo'", EditText.class);
    target.edtVerify = finder.findRequiredViewAsType(source, R.id.edt_verify, "field 'edtVerify'", EditText.class);
    // The third argument is the description that ButterKnife puts in its error when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.btn_time, "method 'send'");
    view2131558553 = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap calls send only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_continue, "method 'confirm'");
    view2131558560 = view;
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
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtMobileNo = null;
    target.edtVerify = null;

    // Removing the listeners means the views no longer reach the activity through these handlers.
    view2131558553.setOnClickListener(null);
    view2131558553 = null;
    view2131558560.setOnClickListener(null);
    view2131558560 = null;

    this.target = null;
  }
}
