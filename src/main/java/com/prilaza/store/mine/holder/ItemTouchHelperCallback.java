/*
 * Sets the swipe rules and draws the swipe offset for rows of a RecyclerView driven by
 * ItemTouchHelperExtension. Only the content view is moved, so the action views under it stay in
 * place while they are revealed.
 */
package com.prilaza.store.mine.holder;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

/**
 * Collection rows swipe left only; the content slides aside to reveal the delete action.
 */
public class ItemTouchHelperCallback extends ItemTouchHelperExtension.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are 0, so rows cannot be dragged. The only swipe direction is START, which is
        // left in a left-to-right layout and right in a right-to-left one.
        return makeMovementFlags(0, ItemTouchHelper.START);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Rows are never reordered; returning false reports that no move took place.
        return false;
    }

    /**
     * A finished swipe changes no data.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Holders that are not CollectViewHolder are not translated at all. For a
        // CollectViewHolder only mViewContent gets the swipe offset, and the row itself does not
        // move.
        if (viewHolder instanceof CollectViewHolder) {
            ((CollectViewHolder) viewHolder).mViewContent.setTranslationX(dX);
        }
    }
}
