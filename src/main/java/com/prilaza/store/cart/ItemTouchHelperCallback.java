package com.prilaza.store.cart;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

/**
 * Swipes a normal cart row to the left: its content slides by the width of its delete action
 * and stays open. Edit rows do not swipe.
 */
public class ItemTouchHelperCallback extends ItemTouchHelperExtension.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, viewHolder instanceof ItemSwipeWithActionWidthViewHolder ? ItemTouchHelper.START : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof ItemSwipeWithActionWidthViewHolder) {
            ItemSwipeWithActionWidthViewHolder holder = (ItemSwipeWithActionWidthViewHolder) viewHolder;
            holder.mViewContent.setTranslationX(Math.max(dX, -holder.getActionWidth()));
            // hidden while closed, so a tap on the row cannot reach the delete action under it
            holder.mActionContainer.setVisibility(dX == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
