/*
 * Finds the three wheel views and the confirm and cancel buttons in source, stores the wheels in
 * the target's fields, and sends button clicks to confirm and cancel. The two button views are
 * kept so that unbind can detach their click listeners. Unbind then clears the wheel fields and
 * the target, and a second unbind throws.
 */
package com.prilaza.store.ui.address.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;
import com.prilaza.store.ui.address.view.wheelview.MyWheelView;

public class ChooseAddressWheel_ViewBinding<T extends ChooseAddressWheel> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm button so unbind can remove its click listener.
   */
  private View view2131558647;

  /**
   * Holds the cancel button for the same reason.
   */
  private View view2131558646;

  public ChooseAddressWheel_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view is not a MyWheelView; the quoted
    // text names the field in that error.
    target.provinceWheel = finder.findRequiredViewAsType(source, R.id.province_wheel, "field 'provinceWheel'", MyWheelView.class);
    target.cityWheel = finder.findRequiredViewAsType(source, R.id.city_wheel, "field 'cityWheel'", MyWheelView.class);
    target.districtWheel = finder.findRequiredViewAsType(source, R.id.district_wheel, "field 'districtWheel'", MyWheelView.class);
    View view;
    view = finder.findRequiredView(source, R.id.confirm_button, "method 'confirm'");
    view2131558647 = view;
    // A debouncing listener filters rapid repeated taps before confirm is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
    view2131558646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so unbinding twice raises this error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.provinceWheel = null;
    target.cityWheel = null;
    target.districtWheel = null;

    view2131558647.setOnClickListener(null);
    view2131558647 = null;
    view2131558646.setOnClickListener(null);
    view2131558646 = null;

    this.target = null;
  }
}
