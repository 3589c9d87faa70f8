/*
 * Connects ProductSearchActivity's annotated fields and click methods to views found in source,
 * and undoes that on unbind. The constructor assigns the two flow layouts and the search view into
 * the activity. It keeps each clicked view and attaches ButterKnife's debounced listeners, which
 * call touch, back and delete. unbind nulls those fields, detaches the listeners and finally
 * clears target, so a second unbind throws IllegalStateException.
 */
package com.prilaza.store.product;

import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ProductSearchActivity_ViewBinding<T extends ProductSearchActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the views that got click listeners, so unbind can detach them.
   */
  private View view2131558543;

  private View view2131558542;

  private View view2131558621;

  public ProductSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.hotFlowLayout = finder.findRequiredViewAsType(source, R.id.hot_tag, "field 'hotFlowLayout'", TagFlowLayout.class);
    target.historyFlowLayout = finder.findRequiredViewAsType(source, R.id.history_tag, "field 'historyFlowLayout'", TagFlowLayout.class);
    View view;
    // search_name is looked up once and serves both as the searchName field and as the source of
    // touch clicks.
    view = finder.findRequiredView(source, R.id.search_name, "field 'searchName' and method 'touch'");
    target.searchName = finder.castView(view, R.id.search_name, "field 'searchName'", SearchView.class);
    view2131558543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.touch();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'back'");
    view2131558542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'delete'");
    view2131558621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotFlowLayout = null;
    target.historyFlowLayout = null;
    target.searchName = null;

    view2131558543.setOnClickListener(null);
    view2131558543 = null;
    view2131558542.setOnClickListener(null);
    view2131558542 = null;
    view2131558621.setOnClickListener(null);
    view2131558621 = null;

    this.target = null;
  }
}
