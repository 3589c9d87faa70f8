package com.prilaza.store.ui.address.view.wheelview;

/**
 * Called when a wheel's current item changes. ChooseAddressWheel uses it to update the lower
 * levels.
 */
public interface MyOnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(MyWheelView wheel, int oldValue, int newValue);

}
