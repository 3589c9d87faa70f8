/*
 * Finds the fragment's views in the given source, stores them in its fields and routes clicks to
 * its handler methods; unbind later reverses all of this. The constructor must run after the
 * layout is inflated, and unbind may run only once.
 */
package com.prilaza.store.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class NoMenuCartFragment_ViewBinding<T extends NoMenuCartFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here so unbind can remove their listeners even after the fragment's
   * fields are cleared.
   */
  private View ckbAllView;

  private View tvDeleteView;

  private View tvEditView;

  private View tvAddToCartView;

  private View btnBackView;

  public NoMenuCartFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails when the id is missing from the layout, so a renamed view breaks
    // binding instead of leaving a null field.
    target.rv = finder.findRequiredViewAsType(source, R.id.rv_cart, "field 'rv'", RecyclerView.class);
    target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // The same view is used for the field and the click listener, so castView checks its type
    // after the lookup.
    View view = finder.findRequiredView(source, R.id.ckb_all, "field 'ckbAll' and method 'changeState'");
    target.ckbAll = finder.castView(view, R.id.ckb_all, "field 'ckbAll'", CheckBox.class);
    ckbAllView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling the fragment's
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeState();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'deleteCart'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteCart();
      }
    });
    target.llCartMenu = finder.findRequiredViewAsType(source, R.id.ll_cart_menu, "field 'llCartMenu'", LinearLayout.class);
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'edit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    // The checkout and back buttons are bound only to methods, so no fragment field holds them.
    view = finder.findRequiredView(source, R.id.tv_add_to_cart, "method 'addToCart'");
    tvAddToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.tvTotalPrice = null;
    target.ckbAll = null;
    target.tvDelete = null;
    target.llCartMenu = null;
    target.empty = null;
    target.tvEdit = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    ckbAllView.setOnClickListener(null);
    ckbAllView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvAddToCartView.setOnClickListener(null);
    tvAddToCartView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
