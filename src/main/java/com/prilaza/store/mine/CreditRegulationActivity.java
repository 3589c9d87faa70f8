/*
 * Shows the credit rules layout only: no extras are read, no data is loaded, and Up from
 * BackActivity finishes it.
 */
package com.prilaza.store.mine;

import android.os.Bundle;

import com.prilaza.store.R;
import com.prilaza.store.activity.BackActivity;

/**
 * Static credit rules screen.
 */
public class CreditRegulationActivity extends BackActivity {

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_regulation);
    }

    @Override
    protected void loadData() {
    }
}
