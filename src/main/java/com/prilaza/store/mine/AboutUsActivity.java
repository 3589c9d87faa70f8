/*
 * Shows the about-us layout and nothing else: it reads no extras, loads no data, and the Up arrow
 * from BackActivity closes it.
 */
package com.prilaza.store.mine;

import android.os.Bundle;

import com.prilaza.store.R;
import com.prilaza.store.activity.BackActivity;

/**
 * Static about-us screen.
 */
public class AboutUsActivity extends BackActivity {

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void loadData() {
    }
}
