/*
 * Connects ConfirmCarActivity to its layout. The constructor looks up the logo, name and
 * description views by id and stores them in the activity's fields. It also attaches a debounced
 * click listener to btn_confirm that calls confirm(). unbind() reverses all of this, and a second
 * call throws because the target is already null.
 */
package com.prilaza.store.vin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class ConfirmCarActivity_ViewBinding<T extends ConfirmCarActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from the same button it was attached to.
   */
  private View viewConfirm;

  public ConfirmCarActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type, and the quoted
    // name identifies the field in that error.
    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    viewConfirm = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.tvName = null;
    target.tvDesc = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
