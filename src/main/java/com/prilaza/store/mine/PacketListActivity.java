/*
 * Shows the signed-in user's coupons as a paged list, 20 items per request. loadData asks for page
 * 1 at start, swipe-to-refresh clears the list and asks for page 1 again, and the scroll listener
 * asks for the next page when the list stops at its last row and more remain. Every request goes
 * through getCouponList, whose subscriber replaces the list on page 1 and appends on later pages,
 * keeping currentPageNum, totalCount and loading in step. A status 3 reply signs the user out,
 * empties the cart table and opens the password login screen.
 */
package com.prilaza.store.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.entity.ListResult;
import com.prilaza.store.mine.adapter.CouponAdapter;
import com.prilaza.store.model.Coupon;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class PacketListActivity extends BackActivity {

    @BindView(R.id.rv_coupon)
    RecyclerView rv;
    /**
     * Null until the first successful page-1 reply, and rebuilt on each one, so the refresh
     * listener checks it for null.
     */
    CouponAdapter adapter;
    /**
     * Created in initViews but only attached to rv when page 1 arrives, so the scroll listener may
     * read it while it is still detached.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Number of the next page to request: 1 at start, 2 after any page-1 reply, then one more for
     * each non-empty later page.
     */
    private int currentPageNum = 1;
    /**
     * Total item count from the server's latest reply, which isHasNext compares with
     * coupons.size().
     */
    int totalCount = 0;
    /** True from sending a list request until its reply or error, so a page is not asked for twice. */
    private boolean loading;
    /**
     * After page 1 this is the reply's own list object, shared with the adapter, so later pages
     * are appended in place and the adapter sees them.
     */
    private ArrayList<Coupon> coupons = new ArrayList<>();

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_packet_list);
        ButterKnife.bind(this);

        layoutManager = new LinearLayoutManager(this);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checking only when scrolling comes to rest means one fling leads to at most one
                // page request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                    // With 20 rows (positions 0 to 19), getItemCount is 20, so a last visible
                    // position of 19 passes and page 2 is requested.
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1) {

                        if (isHasNext() && !loading)
                            getCouponList(getCurrentPageNum(), 20);

                    }

                }
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorNQ1);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page 1 response replaces this list anyway. Clearing it first makes isHasNext
                // see nothing held until then, and the adapter is told so that no stale row stays.
                coupons.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                getCouponList(1, 20);
            }
        });


    }

    @Override
    protected void loadData() {

        // currentPageNum is still 1 here, so the first load is page 1.
        getCouponList(getCurrentPageNum(), 20);
    }

    private int getCurrentPageNum() {
        return currentPageNum;
    }

    Subscriber subscriber;

    /**
     * pageNum is final because the subscriber reads it later to tell a first page from a later
     * one. The subscriber is kept in a field, and loading stays true until onNext or onError
     * clears it.
     */
    private void getCouponList(final int pageNum, int pageSize) {

        loading = true;
        subscriber = new Subscriber<HttpResult<ListResult<Coupon>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult<ListResult<Coupon>> listResultHttpResult) {
                loading = false;

                // Status 0 is the success case, 3 means the token was rejected, and any other
                // status shows the server's msg.
                if (listResultHttpResult.status == 0) {

                    if (pageNum == 1) {

                        // The reply's list becomes both this field and the adapter's data, which
                        // is what lets later pages be appended with addAll.
                        coupons = listResultHttpResult.data.items;

                        adapter = new CouponAdapter(PacketListActivity.this, coupons);

                        // The layout manager is attached here rather than in initViews, so it
                        // first sees rows when page 1 arrives.
                        rv.setLayoutManager(layoutManager);

                        rv.setAdapter(adapter);

                        swipeRefreshLayout.setRefreshing(false);

                        totalCount = listResultHttpResult.data.totalCount;
                        // Setting 1 and then incrementing leaves 2 whatever the earlier value was,
                        // so a refresh restarts paging from page 2.
                        currentPageNum = 1;
                        currentPageNum++;


                    } else {

                        // Example: with 20 rows held and 20 new items, rows 20 to 39 are reported
                        // as inserted.
                        int preCount = coupons.size();
                        ArrayList<Coupon> nextCoupons = listResultHttpResult.data.items;

                        // An empty later page changes nothing, not even currentPageNum or
                        // totalCount.
                        if (nextCoupons.size() > 0) {

                            coupons.addAll(nextCoupons);

                            adapter.notifyItemRangeInserted(preCount, nextCoupons.size());

                            totalCount = listResultHttpResult.data.totalCount;
                            currentPageNum++;


                        }

                    }


                } else if (listResultHttpResult.status == 3) {//token is invalid

                    // Sign-out order: drop the stored account, clear the in-memory user, delete
                    // the cart rows, then open login and close this screen.
                    User.removeAccount(PacketListActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(PacketListActivity.this, PwdLoginActivity.class));
                    finish();


                } else {
                    showCenterToast(listResultHttpResult.msg);
                }


            }
        };

        Map<String, String> options = new HashMap<>();
        // StoreApplication.user is dereferenced here, so it must be set before any request is
        // made.
        options.put("token", StoreApplication.user.accessToken);
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));

        StoreApplication.getStoreClient().getCouponList(subscriber, options);


    }

    /**
     * True while fewer rows are held than totalCount: with totalCount 45, 40 held gives true and
     * 45 held gives false.
     */
    private boolean isHasNext() {
        return !(totalCount <= coupons.size());
    }


}
