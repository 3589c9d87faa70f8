/*
 * Shows procurement requests as four tabs over a ViewPager. initViews sets the layout and binds
 * the views, then installs a pager adapter that makes one ProcurementFragment per tab, each with
 * its own "type" argument. It then links the tab strip to the pager. initVariables and loadData
 * are empty in this screen.
 */
package com.prilaza.store.procurement;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilaza.store.R;
import com.prilaza.store.activity.BackActivity;

/**
 * The user's procurement requests in tabs by status; each page is a ProcurementFragment given its
 * "type": 1 all, 2 pending, 3 quoted, 4 finished.
 */
public class ProcurementListActivity extends BackActivity {

    private static final int[] TITLES = {R.string.procurement_all, R.string.procurement_pending,
            R.string.procurement_quoted, R.string.procurement_finished};

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pagerFragmentProcurement)
    ViewPager pager;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up tabLayout and
        // pager inside it.
        setContentView(R.layout.activity_procurement_list);
        ButterKnife.bind(this);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Page index 0..3 becomes type 1..4, and getPageTitle uses the same index into
                // TITLES.
                args.putInt("type", position + 1);
                Fragment fragment = new ProcurementFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        // With a limit of TITLES.length - 1, which is 3, all four pages stay alive once made, so
        // switching tabs does not rebuild any of them.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        // setupWithViewPager builds its tabs from getCount and getPageTitle, so it has to come
        // after setAdapter.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void loadData() {
    }
}
