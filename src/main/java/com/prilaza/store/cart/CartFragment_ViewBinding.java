/*
 * Looks up the cart fragment's views by id, stores them in the fragment's fields, and wires four
 * clickable views to fragment methods. unbind undoes all of it. The constructor must run before
 * unbind. unbind nulls the fragment fields, detaches every listener it set and clears target, so a
 * second call throws. The four clickable views are kept in private fields because two of them are
 * never stored on the fragment.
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

public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  protected T target;

  private View ckbAllView;

  private View tvDeleteView;

  private View tvAddToCartView;

  private View btnBackView;

  public CartFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is absent, so each id listed here must exist in
    // the source's layout.
    target.rv = finder.findRequiredViewAsType(source, R.id.rv_cart, "field 'rv'", RecyclerView.class);
    target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // This view is both a field and a click target, so it is found once and reused for the cast
    // and the listener. The description names both for the error message.
    view = finder.findRequiredView(source, R.id.ckb_all, "field 'ckbAll' and method 'changeState'");
    target.ckbAll = finder.castView(view, R.id.ckb_all, "field 'ckbAll'", CheckBox.class);
    ckbAllView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so rapid taps
    // call changeState once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeState();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'deleteCart'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteCart();
      }
    });
    target.llCartMenu = finder.findRequiredViewAsType(source, R.id.ll_cart_menu, "field 'llCartMenu'", LinearLayout.class);
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // This view is only a click target. No fragment field holds it, so tvAddToCartView is the only
    // reference unbind can use to remove its listener.
    view = finder.findRequiredView(source, R.id.tv_add_to_cart, "method 'addToCart'");
    tvAddToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addToCart();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.tvTotalPrice = null;
    target.ckbAll = null;
    target.tvDelete = null;
    target.llCartMenu = null;
    target.empty = null;

    // Listeners are removed because each anonymous listener captures target and would keep the
    // fragment reachable from the view.
    ckbAllView.setOnClickListener(null);
    ckbAllView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvAddToCartView.setOnClickListener(null);
    tvAddToCartView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
