/*
 * Connects ProcurementListActivity's tab layout and view pager to its layout through the Finder,
 * and sets both to null on unbind. A second unbind call throws.
 */
package com.prilaza.store.procurement;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class ProcurementListActivity_ViewBinding<T extends ProcurementListActivity> implements Unbinder {
  protected T target;

  public ProcurementListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The pager field is bound to the pagerFragmentProcurement id, not an id named after the
    // field.
    target.pager = finder.findRequiredViewAsType(source, R.id.pagerFragmentProcurement, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.pager = null;

    this.target = null;
  }
}
