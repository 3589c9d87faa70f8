/*
 * Shows the activity_regular_question layout and nothing else; the variable and data hooks from
 * BackActivity are left empty.
 */
package com.prilaza.store.mine;

import android.os.Bundle;

import com.prilaza.store.R;
import com.prilaza.store.activity.BackActivity;

public class RegularQuestionActivity extends BackActivity {

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regular_question);
    }

    @Override
    protected void loadData() {

    }
}
