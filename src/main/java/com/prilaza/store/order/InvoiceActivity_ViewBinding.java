/*
 * Binds InvoiceActivity's views with ButterKnife. The constructor finds the invoice text field and
 * the save button, and routes button clicks to target.save(). unbind clears the field, the
 * listener and the target.
 */
package com.prilaza.store.order;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

/**
 * Binds the title field and the save button of InvoiceActivity. unbind may run only once.
 */
public class InvoiceActivity_ViewBinding<T extends InvoiceActivity> implements Unbinder {
  protected T target;

  private View btnSaveView;

  public InvoiceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if edt_invoice is not in the layout; the quoted text names the field in that error.
    target.edtInvoice = finder.findRequiredViewAsType(source, R.id.edt_invoice, "field 'edtInvoice'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    btnSaveView = view;
    // DebouncingOnClickListener handles a burst of fast taps as one click, so a quick double tap
    // leads to a single save().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtInvoice = null;

    // Removing the listener drops the anonymous class's hold on the target.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    this.target = null;
  }
}
