/*
 * The constructor assigns the activity's rv field from the view with id rv_assist and checks that
 * it is a RecyclerView. unbind sets rv back to null and drops the target.
 */
package com.prilaza.store.product;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prilaza.store.R;

public class AssistListActivity_ViewBinding<T extends AssistListActivity> implements Unbinder {
  protected T target;

  public AssistListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rv = finder.findRequiredViewAsType(source, R.id.rv_assist, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;

    this.target = null;
  }
}
