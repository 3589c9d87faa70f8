/*
 * Binds FeedbackActivity's feedback EditText and its send button from the given source, and routes
 * send clicks to target.addAdvice(). unbind() undoes both and can run only once.
 */
package com.prilaza.store.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View view2131558562;

  public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not an EditText.
    target.edtFeedback = finder.findRequiredViewAsType(source, R.id.edt_feedback, "field 'edtFeedback'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_send, "method 'addAdvice'");
    view2131558562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAdvice();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here rather than on a null
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtFeedback = null;

    // The listener holds the activity through target, so it is removed before the reference is
    // dropped.
    view2131558562.setOnClickListener(null);
    view2131558562 = null;

    this.target = null;
  }
}
