/*
 * Lets the user pick one coupon, posts the choice on the default EventBus, then closes the screen.
 * The "threshold" intent extra is passed to SelectCouponAdapter. Pages of up to 999 items are
 * fetched through getCouponList on first load, on refresh and on scrolling to the end. Page 1
 * keeps only coupons with status 0 that have not yet expired, while later pages are appended as
 * received. Tapping a row posts that Coupon, the none button posts a new empty Coupon, and a
 * status 3 reply signs the user out and opens login.
 */
package com.prilaza.store.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.entity.ListResult;
import com.prilaza.store.mine.adapter.SelectCouponAdapter;
import com.prilaza.store.model.Coupon;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class SelectPacketActivity extends BackActivity implements SelectCouponAdapter.onItemClickListener {

    @BindView(R.id.rv_coupon)
    RecyclerView rv;
    SelectCouponAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read once in initVariables and handed to each adapter built on a page-1 reply.
     */
    private double threshold = 0;
    /**
     * Next page to request: 2 after any page-1 reply, then one more for each non-empty later page.
     */
    private int currentPageNum = 1;
    int totalCount = 0;
    /** True from sending a list request until its reply or error, so a page is not asked for twice. */
    private boolean loading;
    /**
     * After page 1 this is a new list holding only the filtered coupons, shared with the adapter
     * and appended to in place.
     */
    private ArrayList<Coupon> coupons = new ArrayList<>();

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @OnClick(R.id.btn_none)
    void selectNone() {
        // Posts a new Coupon with default field values instead of a chosen one, then closes.
        EventBus.getDefault().post(new Coupon());
        finish();
    }

    @Override
    protected void initVariables() {
        // Defaults to 0 when the intent carries no "threshold" extra.
        threshold = getIntent().getDoubleExtra("threshold", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_select_packet);
        ButterKnife.bind(this);

        layoutManager = new LinearLayoutManager(this);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                    // Reached when the last row is visible: for example, with 10 rows a last
                    // visible position of 9 passes.
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1) {

                        if (isHasNext() && !loading)
                            getCouponList(getCurrentPageNum(), 999);

                    }

                }
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorNQ1);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coupons.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // Refresh, first load and the scroll fetch all ask for pages of up to 999 items, so
                // a later page never repeats what page 1 held.
                getCouponList(1, 999);
            }
        });


    }

    @Override
    protected void loadData() {

        // currentPageNum is still 1 here, so the first load is page 1.
        getCouponList(getCurrentPageNum(), 999);
    }

    private int getCurrentPageNum() {
        return currentPageNum;
    }

    Subscriber subscriber;

    private void getCouponList(final int pageNum, int pageSize) {

        // Set before the request and cleared in onNext or onError, so the scroll listener skips
        // requests while one is pending.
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

                // A status other than 0 or 3 clears loading and does nothing else.
                if (listResultHttpResult.status == 0) {

                    if (pageNum == 1) {

                        // A fresh list is built instead of taking the reply's list, so only
                        // coupons that pass the filter are shown.
                        coupons = new ArrayList<>();

                        for (Coupon coupon : listResultHttpResult.data.items) {
                            // expireDate is compared in seconds: at 5,000 ms now is 5 s, so a
                            // coupon with expireDate 6 is kept and one with expireDate 5 is
                            // dropped.
                            if (coupon.status == 0 && coupon.expireDate > System.currentTimeMillis() / 1000)
                                coupons.add(coupon);
                        }

                        adapter = new SelectCouponAdapter(SelectPacketActivity.this, coupons, threshold);

                        // Without this listener, tapping a row would not reach itemClick.
                        adapter.setListener(SelectPacketActivity.this);

                        rv.setLayoutManager(layoutManager);

                        rv.setAdapter(adapter);

                        swipeRefreshLayout.setRefreshing(false);

                        // This is the server's count before filtering, and isHasNext compares it
                        // with the filtered list size.
                        totalCount = listResultHttpResult.data.totalCount;
                        currentPageNum = 1;
                        currentPageNum++;

                    } else {

                        int preCount = coupons.size();
                        ArrayList<Coupon> nextCoupons = listResultHttpResult.data.items;

                        if (nextCoupons.size() > 0) {

                            // Later pages are appended as received, without the status and expiry
                            // filter used on page 1.
                            coupons.addAll(nextCoupons);

                            adapter.notifyItemRangeInserted(preCount, nextCoupons.size());

                            totalCount = listResultHttpResult.data.totalCount;
                            currentPageNum++;


                        }

                    }


                } else if (listResultHttpResult.status == 3) {//token is invalid

                    // Sign-out order: drop the stored account, clear the in-memory user, delete
                    // the cart rows, then open login and close this screen.
                    User.removeAccount(SelectPacketActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(SelectPacketActivity.this, PwdLoginActivity.class));
                    finish();
                }


            }
        };

        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));

        StoreApplication.getStoreClient().getCouponList(subscriber, options);


    }

    /**
     * True while fewer coupons are held than totalCount: with totalCount 12 and 12 held, it is
     * false.
     */
    private boolean isHasNext() {
        return !(totalCount <= coupons.size());
    }


    @Override
    public void itemClick(int position) {

        // position indexes the same list the adapter shows, so the Coupon posted is the one that
        // was tapped.
        EventBus.getDefault().post(coupons.get(position));
        finish();

    }
}
