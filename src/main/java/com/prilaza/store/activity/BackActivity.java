/*
 * Runs the shared setup through super.onCreate, then turns on the action bar's home-as-up icon.
 * Its menu id, android.R.id.home, finishes the activity.
 */
package com.prilaza.store.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

/**
 * Screen with an Up arrow in its action bar that closes it.
 */
public abstract class BackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // When the screen has no action bar, no arrow is shown.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
