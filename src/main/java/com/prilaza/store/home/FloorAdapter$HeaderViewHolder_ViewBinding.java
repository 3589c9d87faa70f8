/*
 * Binds a FloorAdapter header row. It fills the banner field and wires three required views to the
 * holder's viewRegular, viewMaintain and addProcurement methods. The clicked views are kept in
 * fields so that unbind can detach their listeners and release them before it clears target.
 */
package com.prilaza.store.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prilaza.store.R;

public class FloorAdapter$HeaderViewHolder_ViewBinding<T extends FloorAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  /**
   * References to the clicked views, kept only so that unbind can remove their listeners.
   */
  private View view2131558703;

  private View view2131558702;

  private View view2131558696;

  public FloorAdapter$HeaderViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Required and type-checked, so a missing or wrong-type R.id.banner fails during binding.
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    View view;
    // The quoted description names the method in the error if the view is missing.
    view = finder.findRequiredView(source, R.id.item_regular, "method 'viewRegular'");
    view2131558703 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling into the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRegular();
      }
    });
    view = finder.findRequiredView(source, R.id.item_maintain, "method 'viewMaintain'");
    view2131558702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMaintain();
      }
    });
    view = finder.findRequiredView(source, R.id.item_procurement, "method 'addProcurement'");
    view2131558696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addProcurement();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;

    // Listeners are removed first so the views no longer reference the holder once it is released.
    view2131558703.setOnClickListener(null);
    view2131558703 = null;
    view2131558702.setOnClickListener(null);
    view2131558702 = null;
    view2131558696.setOnClickListener(null);
    view2131558696 = null;

    this.target = null;
  }
}
