/*
 * Shows the agreement screen: initViews only sets its layout, and the variable and data hooks do
 * nothing, so no data is loaded.
 */
package com.prilaza.store.user;

import android.os.Bundle;

import com.prilaza.store.R;
import com.prilaza.store.activity.BackActivity;

public class AgreementActivity extends BackActivity {
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agreement);
    }

    @Override
    protected void loadData() {

    }

}
