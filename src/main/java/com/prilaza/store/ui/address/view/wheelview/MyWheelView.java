/*
 * Draws adapter items as a vertical wheel without adding child views. setViewAdapter builds all
 * items at once. onMeasure takes the row height from one sample item. onDraw measures, lays out
 * and draws each visible item at a y worked out from currentItem and the drag offset. onTouchEvent
 * turns drags into offset and index changes, and every index change goes through setCurrentItem,
 * which notifies the listeners.
 */
package com.prilaza.store.ui.address.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItems rows of its adapter around the current item, which sits
 * between two lines in the middle. Dragging moves the current item, and changing listeners are
 * told at each step.
 */
public class MyWheelView extends View {

    private int visibleItems = 5;
    private int currentItem;
    private MyWheelViewAdapter adapter;
    private final List<View> items = new ArrayList<>();
    /**
     * Row height in px, set in onMeasure. It stays 0 when there is nothing to measure, and then
     * touches are ignored.
     */
    private int itemHeight;
    /**
     * Drag shift in px away from the rest position, positive when the finger moves down. It is
     * kept within ±itemHeight while dragging and reset to 0 on release.
     */
    private int offset;
    /**
     * downY is where the touch began, for the slop test. lastY is the previous move's y, so each
     * move adds only its own delta.
     */
    private float downY;
    private float lastY;
    private boolean scrolling;
    /**
     * Distance the finger must travel before a touch counts as a drag, so a short tap can still
     * click.
     */
    private final int touchSlop;
    private final Paint linePaint = new Paint();
    private final List<MyOnWheelChangedListener> changingListeners = new ArrayList<>();

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    /**
     * The new count takes effect on the next measure, as itemHeight × count.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(MyWheelViewAdapter adapter) {
        this.adapter = adapter;
        items.clear();
        // getItem gets null cachedView and parent, so the adapter makes a new view for every
        // index. These views are kept until the next setViewAdapter.
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            items.add(adapter.getItem(i, null, null));
        }
        // Clears any drag shift left over from the previous items.
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range indexes are ignored. */
    public void setCurrentItem(int index) {
        // Setting the index it already has changes nothing and notifies no one.
        if (index < 0 || index >= items.size() || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        invalidate();
        // Listeners run after currentItem is set, so getCurrentItem inside onChanged already
        // returns the new index.
        for (MyOnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no items, a blank adapter item gives the row height. With no adapter, itemHeight
        // stays 0.
        View sample = items.isEmpty() ? (adapter == null ? null : adapter.getEmptyItem(null, null)) : items.get(0);
        itemHeight = 0;
        if (sample != null) {
            // Width is fixed to the wheel's width and height is left unspecified, so a text item
            // reports its natural height.
            sample.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            itemHeight = sample.getMeasuredHeight();
        }
        // For example, 5 rows of 40 px ask for 200 px. resolveSize caps this at an AT_MOST limit
        // or swaps in an EXACTLY size.
        setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Top of the middle row. With a height of 200 and itemHeight 40 this is 80, so the current
        // item fills 80..120.
        int top = (getHeight() - itemHeight) / 2;
        for (int i = 0; i < items.size(); i++) {
            // Items are placed relative to the current one. With currentItem 2, item 4 sits at top
            // + 80, shifted by offset during a drag.
            int y = top + (i - currentItem) * itemHeight + offset;
            // Rows wholly above or below the view are not drawn.
            if (y + itemHeight < 0 || y > getHeight()) continue;
            View item = items.get(i);
            // These views are not children, so they get no layout pass of their own and must be
            // measured and laid out to the row size here.
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), itemHeight);
            // translate moves the origin down to the row's y, and save and restore undo this
            // before the next item.
            canvas.save();
            canvas.translate(0, y);
            item.draw(canvas);
            canvas.restore();
        }
        // The two lines frame the middle row.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Even with nothing to scroll, the touch is still consumed.
        if (items.isEmpty() || itemHeight == 0) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                // Keeps a scrolling parent from taking over the gesture once the finger is down on
                // the wheel.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within touchSlop of downY is not a drag, so the UP that follows still
                // counts as a click.
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                }
                if (scrolling) {
                    // lastY starts at downY, so the first drag step includes the slop distance.
                    offset += (int) (event.getY() - lastY);
                    lastY = event.getY();
                    // Each row of drag moves the index one step the other way. Dragging 50 px down
                    // with itemHeight 40 rounds 1.25 to 1, so currentItem 3 becomes 2, clamped to
                    // 0..size-1.
                    int target = Math.max(0, Math.min(items.size() - 1, currentItem - Math.round((float) offset / itemHeight)));
                    // offset is measured again from the new index: 50 + (2 - 3) × 40 = 10 px. The
                    // clamp lets the wheel go at most one row past either end.
                    offset = Math.max(-itemHeight, Math.min(itemHeight, offset + (target - currentItem) * itemHeight));
                    // Listeners hear about each row crossed while the drag goes on.
                    setCurrentItem(target);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    // On release the wheel jumps back to rest on the current item, with no
                    // animation.
                    offset = 0;
                    invalidate();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
        }
        return true;
    }
}
