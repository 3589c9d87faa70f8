/*
 * The constructor sets edtVin from edt_vin and makes btn_search call target.search through a
 * debouncing click listener. The button is kept in viewSearch so that unbind can clear that
 * listener.
 */
package com.prilaza.store.vin;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

/**
 * Assigns the VIN field and the search click handler. unbind reverses both.
 */
public class EnterVinActivity_ViewBinding<T extends EnterVinActivity> implements Unbinder {
  protected T target;

  private View viewSearch;

  public EnterVinActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The class is checked here, so a view under edt_vin that is not an EditText fails at bind
    // time.
    target.edtVin = finder.findRequiredViewAsType(source, R.id.edt_vin, "field 'edtVin'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_search, "method 'search'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtVin = null;

    // Clearing the listener stops the button from calling search on an unbound activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    this.target = null;
  }
}
