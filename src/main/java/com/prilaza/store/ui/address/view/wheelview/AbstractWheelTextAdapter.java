/*
 * Supplies wheel items as styled TextViews, so a subclass only has to give getItemText. getItem
 * reuses a passed TextView or makes a new one, then sets its text. getEmptyItem returns a text
 * view of the same style, and MyWheelView measures that view for its row height when it has no
 * items.
 */
package com.prilaza.store.ui.address.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are centred text views showing getItemText.
 */
public abstract class AbstractWheelTextAdapter implements MyWheelViewAdapter {

    private final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A null or non-TextView cachedView gets a fresh view, since instanceof is false for null.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : newTextView();
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        return cachedView instanceof TextView ? cachedView : newTextView();
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // The size is in sp by default, so 16 follows the user's font scale.
        view.setTextSize(16);
        // A single line keeps every item the same height, which matters because MyWheelView
        // measures only one sample item and uses that height for all rows.
        view.setLines(1);
        // Converts 8 dp to pixels. At density 3.0 this is 24 px above and below; at 1.5 it is 12
        // px, and the cast drops any fraction.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    // The items of these adapters are fixed when they are made, so no change is ever reported.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
