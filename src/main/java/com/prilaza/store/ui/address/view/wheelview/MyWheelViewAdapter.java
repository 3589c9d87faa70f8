package com.prilaza.store.ui.address.view.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Item source for MyWheelView: an item count, a view for each index, a view for empty slots, and
 * observers that are told about data changes.
 */
public interface MyWheelViewAdapter {

    // Get count of items
    int getItemsCount();

    // Get the view
    View getItem(int index, View cachedView, ViewGroup parent);

    // Get the empty view
    View getEmptyItem(View cachedView, ViewGroup parent);

    // Register an observer that is called when changes happen to the data used
    // by this adapter.
    void registerDataSetObserver(DataSetObserver observer);

    // Unregister an observer
    void unregisterDataSetObserver(DataSetObserver observer);
}
