/*
 * Fills ProductListActivity's view fields and wires its click handlers, then undoes both on
 * unbind. The constructor looks up each required view in source through the Finder and assigns the
 * typed fields on the target. It also attaches click listeners that call the activity's touch,
 * back, viewCart and add methods, keeping each clicked view so unbind can detach it. unbind nulls
 * every field and listener and then the target, so a second call throws.
 */
package com.prilaza.store.product;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class ProductListActivity_ViewBinding<T extends ProductListActivity> implements Unbinder {
  protected T target;

  /**
   * Views holding click listeners, kept only so unbind can remove those listeners.
   */
  private View searchNameView;

  private View btnBackView;

  private View viewCartView;

  private View btnProcurementView;

  public ProductListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing from the layout or is not of the given
    // class; the description string names the field in that error.
    target.rbSale = finder.findRequiredViewAsType(source, R.id.rb_sale, "field 'rbSale'", RadioButton.class);
    target.rbAsc = finder.findRequiredViewAsType(source, R.id.rb_asc, "field 'rbAsc'", RadioButton.class);
    target.rbDesc = finder.findRequiredViewAsType(source, R.id.rb_desc, "field 'rbDesc'", RadioButton.class);
    target.rv = finder.findRequiredViewAsType(source, R.id.rv_product, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rgType = finder.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // The search view is both a bound field and a click target, so it is looked up once and then
    // cast separately.
    view = finder.findRequiredView(source, R.id.search_name, "field 'searchName' and method 'touch'");
    target.searchName = finder.castView(view, R.id.search_name, "field 'searchName'", SearchView.class);
    searchNameView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // fast double tap calls touch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.touch();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.view_cart, "method 'viewCart'");
    viewCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCart();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_procurement, "method 'add'");
    btnProcurementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbSale = null;
    target.rbAsc = null;
    target.rbDesc = null;
    target.rv = null;
    target.swipeRefreshLayout = null;
    target.rgType = null;
    target.tvCount = null;
    target.empty = null;
    target.searchName = null;

    // Clearing listeners before dropping the references stops the views from calling back into the
    // activity.
    searchNameView.setOnClickListener(null);
    searchNameView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    viewCartView.setOnClickListener(null);
    viewCartView = null;
    btnProcurementView.setOnClickListener(null);
    btnProcurementView = null;

    this.target = null;
  }
}
