/*
 * An array-backed wheel adapter whose row text is the element itself when it is a CharSequence,
 * and the element's toString otherwise.
 */
package com.prilaza.store.ui.address.view.wheelview;

import android.content.Context;

public class MyArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    // items  
    private T items[];

    /** 
     * Constructor 
     *  
     * @param context the current context 
     * @param items the items 
     */
    public MyArrayWheelAdapter(Context context, T items[]) {
        super(context);

        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array returns null.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // A CharSequence is returned unchanged, so any styled text is kept.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The item count is the array length.
        return items.length;
    }
}
