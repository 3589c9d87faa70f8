package com.prilaza.store.brand;

import org.greenrobot.eventbus.EventBus;

/**
 * Level 5, the last of the car picker: the chosen year is posted as the car, which closes the chain.
 */
public class YearListActivity extends LevelListActivity {

    @Override
    public void itemClick(int position) {
        EventBus.getDefault().post(brandList.get(position));
    }
}
