/*
 * Shows a paged list of products fetched twenty at a time through the store client's
 * getCollectList. Page 1 is requested on resume, on pull-to-refresh and from loadData. Later pages
 * are requested when scrolling stops at the last row while totalCount exceeds the rows held. Each
 * list reply goes through getCollectList's subscriber: a page 1 reply replaces the list and
 * adapter, a later page is appended, and either moves currentPageNum on. The adapter's delete
 * callback reaches cancelCollect, which removes a row only after the server accepts. A reply
 * status of 3 clears the session and opens the password login.
 */
package com.prilaza.store.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.entity.ListResult;
import com.prilaza.store.mine.adapter.CollectAdapter;
import com.prilaza.store.mine.holder.ItemTouchHelperCallback;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.User;
import com.prilaza.store.product.ProductDetailActivity;
import com.prilaza.store.user.PwdLoginActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Serves as the adapter's listener: itemClick opens the product detail, and itemDelete starts the
 * server-side removal.
 */
public class CollectionListActivity extends BackActivity implements CollectAdapter.onItemClickListener {

    @BindView(R.id.rv_collection)
    RecyclerView rv;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty)
    View empty;

    /**
     * Shared by the scroll listener and by rv. It is set on rv only when a page 1 reply arrives.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Next page to request. A page 1 reply sets it to 2, and each non-empty later page adds one. A
     * failed or empty page leaves it unchanged, so the next scroll asks for the same page again.
     */
    private int currentPageNum = 1;
    /**
     * Server total from the last successful non-empty reply. isHasNext compares it with
     * products.size() to decide whether more pages exist.
     */
    int totalCount = 0;
    /** True from sending a list request until its reply or error, so a page is not asked for twice. */
    private boolean loading;


    /**
     * Backing list of the adapter. A page 1 reply swaps in the reply's list and builds a new
     * adapter on it. Later appends and removals reach the screen only because both hold the same
     * list.
     */
    private ArrayList<Product> products = new ArrayList<>();

    CollectAdapter adapter;

    Subscriber subscriber;


    /**
     * Handles touch gestures on rv's rows once it is attached below.
     */
    public ItemTouchHelperExtension.Callback mCallback;
    public ItemTouchHelperExtension mItemTouchHelper;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection_list);
        ButterKnife.bind(this);

        empty.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this);
        // When scrolling comes to rest with the last row visible, this loads the next page if more
        // rows exist and nothing is pending. For example, with 20 rows held and last visible
        // position 19, 19 ≥ 20 − 1 holds.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1) {
                        if (isHasNext() && !loading)
                            getCollectList(getCurrentPageNum(), 20);
                    }
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorNQ1);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before refetching so that isHasNext compares totalCount
                // against fresh data, and the adapter told so that no stale row stays shown.
                products.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                getCollectList(1, 20);
            }
        });

        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.alpha(R.color.colorC))
                .sizeResId(R.dimen.margin_small)
                .margin(0, 0)
                .build());

        mCallback = new ItemTouchHelperCallback();
        mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
        mItemTouchHelper.attachToRecyclerView(rv);

    }

    /**
     * Every return to this screen reloads from page 1. The list is emptied and the adapter told
     * first, so the screen then shows only what the new page 1 reply holds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        products.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getCollectList(1, 20);
    }

    @Override
    protected void loadData() {
        // This is page 1 until a page 1 reply has arrived.
        getCollectList(getCurrentPageNum(), 20);
    }

    private int getCurrentPageNum() {
        return currentPageNum;
    }

    /**
     * Sets loading, builds the reply handler, then sends token, pageNum and pageSize. The pageNum
     * captured by the handler, not currentPageNum, decides whether a reply replaces or appends.
     * StoreApplication.user must be non-null, since its accessToken is read without a check.
     */
    private void getCollectList(final int pageNum, int pageSize) {
        loading = true;
        subscriber = new Subscriber<HttpResult<ListResult<Product>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                // Stops the refresh spinner whichever page failed. The page counter stays, so a
                // retry asks for the same page.
                swipeRefreshLayout.setRefreshing(false);
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult<ListResult<Product>> listResultHttpResult) {
                loading = false;
                if (listResultHttpResult.status == 0) {
                    if (pageNum == 1) {
                        if (listResultHttpResult.data.items != null) {
                            // The reply's list becomes the backing list. A fresh adapter and the
                            // layout manager are set on rv for every page 1 reply.
                            products = listResultHttpResult.data.items;
                            adapter = new CollectAdapter(CollectionListActivity.this, products);
                            adapter.setListener(CollectionListActivity.this);
                            rv.setLayoutManager(layoutManager);
                            rv.setAdapter(adapter);
                            totalCount = listResultHttpResult.data.totalCount;
                            // Page 1 has arrived, so the next page to ask for is 2, whatever the
                            // counter held before.
                            currentPageNum = 1;
                            currentPageNum++;
                            if (listResultHttpResult.data.items.size() == 0) {
                                empty.setVisibility(View.VISIBLE);
                            } else {
                                empty.setVisibility(View.GONE);
                            }
                        } else {
                            // A null item list shows the empty view but keeps the previous list,
                            // adapter and totalCount.
                            empty.setVisibility(View.VISIBLE);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // Later page: rows are appended and only the inserted range is announced.
                        // For example, 20 held plus 20 new notifies positions 20 to 39.
                        int preCount = products.size();
                        ArrayList<Product> nextProducts = listResultHttpResult.data.items;
                        // An empty page changes nothing, so totalCount and the page counter keep
                        // their values.
                        if (nextProducts.size() > 0) {
                            products.addAll(nextProducts);
                            adapter.notifyItemRangeInserted(preCount, nextProducts.size());
                            totalCount = listResultHttpResult.data.totalCount;
                            currentPageNum++;
                        }
                    }
                } else if (listResultHttpResult.status == 3) {

                    // Status 3 ends the session. The stored account, the in-memory user and every
                    // cart row are cleared before the login screen opens and this screen closes.
                    User.removeAccount(CollectionListActivity.this);

                    StoreApplication.user = null;
                    CollectionListActivity.this.getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(CollectionListActivity.this, PwdLoginActivity.class));
                    finish();

                } else {
                    // Any other status shows the server's message and leaves the list as it was.
                    showCenterToast(listResultHttpResult.msg);
                }
            }
        };

        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));
        StoreApplication.getStoreClient().getCollectList(subscriber, options);
    }

    private boolean isHasNext() {
        // More rows exist while the server total exceeds the rows held. For example, totalCount 45
        // with 40 held gives true, and with 45 held gives false. Before any reply both are 0, so
        // this is false.
        return totalCount > products.size();
    }

    @Override
    public void itemClick(int position) {
        // Passes the tapped product and the FROM_COLLECT_LIST marker to the detail screen.
        startActivity(new Intent(this, ProductDetailActivity.class)
                .putExtra("product", products.get(position)).putExtra("type", ProductDetailActivity.FROM_COLLECT_LIST));
    }

    @Override
    public void itemDelete(int position) {
        cancelCollect(position);
    }

    /**
     * The server removes the item first. The local list and adapter change only on status 0, at
     * the product's position when the reply arrives, since earlier deletes may have shifted it.
     */
    private void cancelCollect(final int position) {
        // Reading the product here fixes which row the reply will remove. Only its id goes to the
        // server.
        final Product product = products.get(position);
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure leaves the row in place.
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.status == 0) {
                    int at = products.indexOf(product);
                    products.remove(at);
                    adapter.notifyItemRemoved(at);
                    // Removing the last row shows the empty view.
                    if (products.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                } else if (httpResult.status == 3) {

                    // Status 3 signs out as for list replies. Any status other than 0 or 3 leaves
                    // the row and shows nothing.
                    User.removeAccount(CollectionListActivity.this);

                    StoreApplication.user = null;
                    CollectionListActivity.this.getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(CollectionListActivity.this, PwdLoginActivity.class));
                    finish();

                }
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("id", String.valueOf(product.id));
        StoreApplication.getStoreClient().cancelCollect(subscriber, options);
    }
}
