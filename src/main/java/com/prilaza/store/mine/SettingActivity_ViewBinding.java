/*
 * Finds the four setting rows by id and gives each a click listener that calls the matching
 * SettingActivity method. Each lookup is required, so a missing row makes binding fail. unbind
 * detaches all four listeners and drops the target; a second unbind throws. No fields of the
 * activity are set or cleared here.
 */
package com.prilaza.store.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * The four row views are kept only so that unbind can detach their listeners.
   */
  private View userCenterItem;
  private View usItem;
  private View clearItem;
  private View questionItem;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The one local variable view is reused for each of the four rows, and each row is stored in
    // its own field before the next lookup.
    View view = finder.findRequiredView(source, R.id.item_user_center, "method 'navToUserCenter'");
    userCenterItem = view;
    // DebouncingOnClickListener passes each click to doClick, which calls the activity's
    // navToUserCenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navToUserCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.item_us, "method 'navtoUs'");
    usItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navtoUs();
      }
    });
    view = finder.findRequiredView(source, R.id.item_clear, "method 'clearCache'");
    clearItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.item_question, "method 'viewQuestion'");
    questionItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewQuestion();
      }
    });
  }

  /**
   * Only the listeners are removed here, because this binding never assigns any field of the
   * activity.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    userCenterItem.setOnClickListener(null);
    userCenterItem = null;
    usItem.setOnClickListener(null);
    usItem = null;
    clearItem.setOnClickListener(null);
    clearItem = null;
    questionItem.setOnClickListener(null);
    questionItem = null;

    // Nulling target last makes any later unbind call throw at the check above.
    this.target = null;
  }
}
