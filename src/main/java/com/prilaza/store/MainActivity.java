/*
 * Hosts the three main tabs, keeping one fragment per tab alive in content_main and toggling its
 * visibility. Tabs are added in the same order as the fragments array, so a tab's position indexes
 * its fragment. The activity is an EventBus subscriber from initVariables until onDestroy, and a
 * Back event reselects home through the tab listener.
 */
package com.prilaza.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.prilaza.store.activity.BaseActivity;
import com.prilaza.store.cart.NoMenuCartFragment;
import com.prilaza.store.event.Back;
import com.prilaza.store.home.HomeFragment;
import com.prilaza.store.mine.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;

/*
主界面：首页、购物车、我的三个标签
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tab_main)
    TabLayout tabLayout;

    /**
     * Indexed by tab position: 0 home, 1 cart, 2 mine. The addTab order must stay in step with
     * this array.
     */
    private Fragment[] fragments;

    public static void navigateToMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void initVariables() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fragments = new Fragment[]{new HomeFragment(), new NoMenuCartFragment(), new MineFragment()};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every fragment is added and hidden in one transaction, so switching tabs only shows or
        // hides them and no fragment is recreated or loses its state.
        for (Fragment fragment : fragments) {
            ft.add(R.id.content_main, fragment).hide(fragment);
        }
        ft.show(fragments[0]).commit();
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_home));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_cart));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_mine));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction()
                        .show(fragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Moving from tab 0 to tab 1 calls onTabUnselected(0), which hides home, and then
                // onTabSelected(1), which shows the cart.
                getSupportFragmentManager().beginTransaction()
                        .hide(fragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * 购物车的返回键回到首页
     */
    @Subscribe
    public void back(Back back) {
        // select() on tab 0 fires the tab listener, which hides the current fragment and shows
        // home.
        tabLayout.getTabAt(0).select();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
