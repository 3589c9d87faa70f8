/*
 * Shows a two-column grid of maintenance products for the current car, 20 per page, with
 * pull-to-refresh and loading more when scrolling stops at the end. getProductList sends the
 * request and builds its subscriber. Page 1 replaces the list and adapter, and later pages append
 * to the same list the adapter holds. The shared fields products, totalCount, currentPageNum and
 * loading decide whether another page is requested. A status of 3 ends the session, and tapping a
 * card opens ProductDetailActivity.
 */
package com.prilaza.store.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.entity.ListResult;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class MaintainListActivity extends BackActivity implements MaintainAdapter.onItemClickListener{

    @BindView(R.id.empty)
    View empty;

    @BindView(R.id.rv_maintain)
    RecyclerView rv;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;


    private ArrayList<Product> products = new ArrayList<>();
    MaintainAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Number of the next page to request; it becomes 2 after page 1 arrives and rises by one for
     * each later page that brings items.
     */
    private int currentPageNum = 1;
    int totalCount = 0;

    Subscriber subscriber;
    /** True while a page request is on its way, so stopping at the end again asks for nothing. */
    private boolean loading;

    @OnClick(R.id.btn_back)
    void back(){
        finish();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_maintain_list);
        ButterKnife.bind(this);
        empty.setVisibility(View.GONE);
        gridLayoutManager = new GridLayoutManager (this, 2);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the old list empties the grid at once; page 1's reply then swaps in a
                // new list and a new adapter.
                products.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                getProductList(1, 20);
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // scrolled to the end: load the next page if there is one
                        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                        // On an empty grid the last visible position and itemCount - 1 are both
                        // -1, so the end test passes, and isHasNext (0 > 0 is false) is what stops
                        // a request.
                        if (lastVisibleItem >= gridLayoutManager.getItemCount() - 1 && isHasNext() && !loading) {
                            getProductList(getCurrentPageNum(), 20);
                        }

                        break;

                }


            }
        });

        rv.addItemDecoration(new SpaceItemDecoration(20));
    }

    private int getCurrentPageNum() {
        return currentPageNum;
    }

    private boolean isHasNext(){
        // With totalCount 45 and 40 items loaded this is true, so one more page is requested; at
        // 45 of 45 it is false.
        return totalCount > products.size();
    }

    @Override
    protected void loadData() {
        getProductList(1, 20);

    }

    /**
     * pageNum is final because the subscriber reads it to choose between replacing the list (page
     * 1) and appending to it.
     */
    private void getProductList(final int pageNum, int pageSize) {
        subscriber = new Subscriber<HttpResult<ListResult<Product>>>() {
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
            public void onNext(HttpResult<ListResult<Product>> listResultHttpResult) {
                // Cleared on every reply whatever its status, so an error status does not block
                // later loads.
                loading = false;
                if (listResultHttpResult.status == 0){
                    if (pageNum == 1){
                        if (listResultHttpResult.data.items != null){
                            // The server's list becomes both products and the new adapter's list,
                            // which is why later pages can append to products and notify this
                            // adapter.
                            products = listResultHttpResult.data.items;
                            adapter = new MaintainAdapter(MaintainListActivity.this, products);
                            adapter.setListener(MaintainListActivity.this);
                            rv.setLayoutManager(gridLayoutManager);
                            rv.setAdapter(adapter);

                            // Of the answers, only page 1 with items stops the refresh spinner.
                            swipeRefreshLayout.setRefreshing(false);

                            totalCount = listResultHttpResult.data.totalCount;
                            // Setting 1 and then incrementing leaves 2, the next page to load,
                            // whatever the count was before a refresh.
                            currentPageNum = 1;

                            currentPageNum++;
                            empty.setVisibility(View.GONE);
                        }else {
                            empty.setVisibility(View.VISIBLE);
                        }

                    }else {
                        // Taken before addAll so the insert notice starts at the first new item;
                        // with 20 items shown and 20 new ones, rows 20 to 39 are inserted.
                        int preCount = products.size();
                        ArrayList<Product> nextProducts = listResultHttpResult.data.items;
                        // An empty later page changes nothing, leaving currentPageNum and
                        // totalCount as they were.
                        if (nextProducts.size() > 0){
                            products.addAll(nextProducts);
                            adapter.notifyItemRangeInserted(preCount, nextProducts.size());
                            totalCount = listResultHttpResult.data.totalCount;

                            currentPageNum++;
                        }
                    }
                }else if (listResultHttpResult.status == 3){
                    // session expired: clear the account and cart, then ask for login again
                    User.removeAccount(MaintainListActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(MaintainListActivity.this, PwdLoginActivity.class));
                    finish();
                }
                else{
                    showCenterToast(listResultHttpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        // Sends the current car's id, so StoreApplication.car must be set before any page is
        // requested.
        options.put("carId", String.valueOf(StoreApplication.car.id));
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));
        // Set just before sending, so the scroll listener skips loading more until onNext or
        // onError clears it.
        loading = true;
        StoreApplication.getStoreClient().getMaintainList(subscriber, options);
    }

    @Override
    public void itemClick(int position) {
        startActivity(new Intent(this, ProductDetailActivity.class)
                .putExtra("product", products.get(position))
                .putExtra("type", ProductDetailActivity.FROM_PRODUCT_LIST));
    }
}
