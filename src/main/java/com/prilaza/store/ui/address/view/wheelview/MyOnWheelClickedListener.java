package com.prilaza.store.ui.address.view.wheelview;

/**
 * Called when an item of a wheel is clicked, with the index of that item.
 */
public interface MyOnWheelClickedListener {

    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel     the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(MyWheelView wheel, int itemIndex);

}
