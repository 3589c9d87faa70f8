/*
 * Cart row holder that adds a delete action revealed by swiping. Tapping the action posts a
 * CartEdit with code 3 and the row's product. The width it reports for the action is the action
 * container's width.
 */
package com.prilaza.store.cart;

import android.view.View;

import com.loopeer.itemtouchhelperextension.Extension;
import com.prilaza.store.R;
import com.prilaza.store.event.CartEdit;

import org.greenrobot.eventbus.EventBus;

/**
 * 本视图是支持滑动显示控件宽度的Item滑动删除布局。
 */
public class ItemSwipeWithActionWidthViewHolder extends BaseRowController implements Extension {
  View mActionViewDelete;

  public ItemSwipeWithActionWidthViewHolder(View itemView) {
    super(itemView);
    mActionViewDelete = itemView.findViewById(R.id.view_list_repo_action_delete);
    mActionViewDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new CartEdit(3, product));
      }
    });
  }

  @Override
  public float getActionWidth() {
    // Measured at call time, so it reads 0 before the container is laid out.
    return mActionContainer.getWidth();
  }
}
