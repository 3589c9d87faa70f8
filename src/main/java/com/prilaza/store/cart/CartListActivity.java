/*
 * Hosts a cart fragment under the back-button activity base. initViews inflates the layout and
 * adds a new CartFragment, with an int argument, into its content container. The other two hooks
 * do nothing.
 */
package com.prilaza.store.cart;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.prilaza.store.R;
import com.prilaza.store.activity.BackActivity;

public class CartListActivity extends BackActivity {
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cart_list);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        CartFragment cartFragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("where", 1);
        // Arguments are attached before the transaction adds the fragment, so they are present
        // when it is created.
        cartFragment.setArguments(bundle);
        // setContentView must run first, or R.id.content would not be in the view tree to hold the
        // fragment.
        ft.add(R.id.content, cartFragment);
        ft.commit();
    }

    @Override
    protected void loadData() {

    }
}
