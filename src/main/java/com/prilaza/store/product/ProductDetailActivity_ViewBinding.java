/*
 * Binds ProductDetailActivity to its layout. The constructor looks up each required view in the
 * source through the Finder, stores it in the activity's field, and wires five clickable views to
 * collect, addToCart, back, search and viewCart. unbind reverses this by nulling the fields and
 * removing the listeners, and it may run only once per binding.
 */
package com.prilaza.store.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prilaza.store.R;
import com.readystatesoftware.viewbadger.BadgeView;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * Stays set until unbind; null means the bindings were already cleared.
   */
  protected T target;

  /**
   * These five fields keep the clickable views so unbind can detach their listeners.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  public ProductDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent, and the quoted text names the field or
    // method in that error.
    target.rv = finder.findRequiredViewAsType(source, R.id.rv_para, "field 'rv'", RecyclerView.class);
    target.llParam = finder.findRequiredView(source, R.id.ll_param, "field 'llParam'");
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSalePrice = finder.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.ckbCollect = finder.findRequiredViewAsType(source, R.id.ckb_collect, "field 'ckbCollect'", CheckBox.class);
    target.tvParaTitle = finder.findRequiredViewAsType(source, R.id.tv_para_title, "field 'tvParaTitle'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.bvNo = finder.findRequiredViewAsType(source, R.id.bv_no, "field 'bvNo'", BadgeView.class);
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.tvPara = finder.findRequiredViewAsType(source, R.id.tv_para, "field 'tvPara'", TextView.class);
    view = finder.findRequiredView(source, R.id.collect_operation, "method 'collect'");
    viewSource = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap cannot toggle collect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_to_cart, "method 'addToCart'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument back, not the Back event handler.
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "method 'search'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_view_cart, "method 'viewCart'");
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCart();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.llParam = null;
    target.tvName = null;
    target.tvSalePrice = null;
    target.ckbCollect = null;
    target.tvParaTitle = null;
    target.tvContent = null;
    target.bvNo = null;
    target.banner = null;
    target.tvPara = null;

    // Removing the listeners drops their references to the target, so the views no longer keep the
    // activity reachable.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;

    this.target = null;
  }
}
