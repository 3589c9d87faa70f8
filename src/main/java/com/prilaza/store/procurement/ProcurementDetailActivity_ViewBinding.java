/*
 * Connects ProcurementDetailActivity's seven view fields to its layout. The constructor looks up
 * each id in source through the Finder and casts it to the field's type. unbind sets every field
 * to null and drops the target, so a second unbind call throws.
 */
package com.prilaza.store.procurement;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class ProcurementDetailActivity_ViewBinding<T extends ProcurementDetailActivity> implements Unbinder {
  protected T target;

  public ProcurementDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so an id missing from the layout, or of another view type, stops
    // binding with an error that names the field.
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNo = finder.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNo'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPhoneNo = null;
    target.tvAddress = null;
    target.tvRemark = null;
    target.tvOrderNo = null;
    target.tvTime = null;
    target.rv = null;

    // Dropping the target here is what makes a repeated unbind detectable.
    this.target = null;
  }
}
