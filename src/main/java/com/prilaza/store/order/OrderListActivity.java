/*
 * Shows a paged list of orders filtered by the "type" extra, fetching 20 orders per page from the
 * store client. It appends the next page when scrolling stops at the bottom, and it reloads page 1
 * on pull-to-refresh and in every onResume. getOrderList builds the subscriber that handles each
 * reply, and its onNext is the only place that changes currentPageNum and totalCount. The loading
 * flag keeps scroll-triggered requests from overlapping. Adapter callbacks come back with
 * positions into orderListItems and open the detail screen, cancel the order, or open the cashier.
 */
package com.prilaza.store.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.OrderList;
import com.prilaza.store.model.OrderListItem;
import com.prilaza.store.model.User;
import com.prilaza.store.pay.CashierActivity;
import com.prilaza.store.user.PwdLoginActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class OrderListActivity extends BackActivity implements OrderAdapter.onItemClickListener {

    @BindView(R.id.rv_order)
    RecyclerView rv;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty)
    View empty;

    OrderAdapter adapter;

    /**
     * Holds the subscriber of the latest request; each getOrderList or cancelOrder call replaces
     * it.
     */
    Subscriber subscriber;

    /**
     * Next page to request. A page-1 reply sets it to 2, and each non-empty later page adds one.
     * For example, after page 1 it is 2, and after a page 2 with 20 orders it is 3.
     */
    private int currentPageNum = 1;
    /**
     * Total order count reported by the last successful reply; isHasNext compares it with the
     * loaded count.
     */
    int totalCount = 0;

    private LinearLayoutManager layoutManager;
    /**
     * The adapter reads this same list, so every change to it is followed by an adapter notify
     * call. A page-1 reply replaces the object with the server's list and builds a new adapter
     * around it.
     */
    private ArrayList<OrderListItem> orderListItems = new ArrayList<>();
    /** True from sending a page request until its answer or error, so a page is not asked twice. */
    private boolean loading;

    /**
     * Read from the "type" extra, and 0 when the extra is absent. It is sent to the server as the
     * filter, picks the title (1 to 4), and decides how a successful cancel updates the list.
     */
    int type;

    @Override
    protected void initVariables() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        empty.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Fires only when the last item is visible. For example, with 20 items a last
                    // visible position of 19 triggers the next page if more remain and no request
                    // is in flight.
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1) {
                        if (isHasNext() && !loading) {
                            getOrderList(getCurrentPageNum(), 20);
                        }
                    }
                }
            }
        });
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.alpha(R.color.colorC))
                .sizeResId(R.dimen.margin_small)
                .margin(0, 0)
                .build());
        swipeRefreshLayout.setColorSchemeResources(R.color.colorNQ1);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows at once so old orders are not shown while page 1 reloads; the
                // reply then replaces the list and the adapter.
                orderListItems.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                getOrderList(1, 20);
            }
        });
        // Types 1 to 4 each set a fixed title; any other value keeps the default title.
        switch (type) {
            case 1:
                getSupportActionBar().setTitle("所有订单");
                break;
            case 2:
                getSupportActionBar().setTitle("待付款列表");
                break;
            case 3:
                getSupportActionBar().setTitle("待发货列表");
                break;
            case 4:
                getSupportActionBar().setTitle("已发货列表");
                break;
            default:
                break;
        }
    }

    /**
     * For example, with a total of 45 and 40 loaded this is true; once 45 are loaded it is false,
     * which stops scroll loading.
     */
    private boolean isHasNext() {
        return totalCount > orderListItems.size();
    }


    @Override
    protected void loadData() {
        getOrderList(getCurrentPageNum(), 20);
    }

    private int getCurrentPageNum() {
        return currentPageNum;
    }

    /**
     * Sets loading just before sending; both onNext and onError clear it and stop the refresh
     * spinner. Status 0 is success, 3 logs the user out, and any other status shows the server's
     * msg.
     */
    private void getOrderList(int pageNum, int pageSize) {
        subscriber = new Subscriber<HttpResult<OrderList>>() {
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
            public void onNext(HttpResult<OrderList> orderListHttpResult) {
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                if (orderListHttpResult.status == 0) {
                    // A page-1 reply replaces the whole list. The layout manager and adapter are
                    // attached only here, so the RecyclerView has neither until the first page-1
                    // success.
                    if (pageNum == 1) {
                        orderListItems = orderListHttpResult.data.orders;
                        adapter = new OrderAdapter(orderListItems, OrderListActivity.this);
                        adapter.setListener(OrderListActivity.this);
                        rv.setLayoutManager(layoutManager);
                        rv.setAdapter(adapter);
                        totalCount = orderListHttpResult.data.totalCount;
                        // Resetting to 1 and then incrementing leaves 2, so the next scroll load
                        // asks for page 2 whatever page counter came before.
                        currentPageNum = 1;
                        currentPageNum++;
                        if (orderListHttpResult.data.orders.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                    } else {
                        // The old size is where the new rows start. For example, with 20 loaded
                        // and 20 new, rows 20 to 39 are inserted.
                        int preCount = orderListItems.size();
                        ArrayList<OrderListItem> nextOrders = orderListHttpResult.data.orders;
                        // An empty later page leaves currentPageNum and totalCount unchanged, so
                        // the next scroll asks for the same page again while isHasNext holds.
                        if (nextOrders.size() > 0) {
                            orderListItems.addAll(nextOrders);
                            adapter.notifyItemRangeInserted(preCount, nextOrders.size());
                            totalCount = orderListHttpResult.data.totalCount;
                            currentPageNum++;
                        }
                    }
                } else if (orderListHttpResult.status == 3) {
                    User.removeAccount(OrderListActivity.this);
                    StoreApplication.user = null;
                    OrderListActivity.this.getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    OrderListActivity.this.startActivity(new Intent(OrderListActivity.this, PwdLoginActivity.class));
                    OrderListActivity.this.finish();
                } else {
                    showCenterToast(orderListHttpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("type", String.valueOf(type));
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));
        loading = true;
        StoreApplication.getStoreClient().getPtList(subscriber, options);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the front, the list is emptied and page 1 is fetched
        // again, so changes made in the detail or cashier screens appear.
        orderListItems.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getOrderList(1, 20);
    }

    /**
     * The position is captured when the request is sent and used again in the reply. Network
     * errors are not handled by this subscriber.
     */
    private void cancelOrder(final int position) {
        String orderNo = orderListItems.get(position).orderNo;
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.status == 0) {// success
                    // For type 1 the row stays and only its status is set to 11 and that row is
                    // redrawn. For types 2 to 4 the row is removed and the whole list redrawn.
                    switch (type) {
                        case 1:
                            OrderListItem orderListItem = orderListItems.get(position);
                            orderListItem.status = 11;
                            orderListItems.set(position, orderListItem);
                            adapter.notifyItemChanged(position);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            orderListItems.remove(position);
                            adapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                } else if (httpResult.status == 3) {
                    User.removeAccount(OrderListActivity.this);
                    StoreApplication.user = null;
                    OrderListActivity.this.getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    OrderListActivity.this.startActivity(new Intent(OrderListActivity.this, PwdLoginActivity.class));
                    OrderListActivity.this.finish();
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("orderNo", orderNo);
        StoreApplication.getStoreClient().cancelOrder(subscriber, options);
    }

    @Override
    public void itemClick(int position) {
        startActivity(new Intent(this, OrderDetailActivity.class)
                .putExtra("orderNo", orderListItems.get(position).orderNo));
    }

    @Override
    public void itemCancel(int position) {
        cancelOrder(position);
    }

    @Override
    public void itemPay(int position) {
        // Passes the whole list item under "orderItem", the extra CashierActivity reads in
        // initVariables.
        startActivity(new Intent(this, CashierActivity.class).putExtra("orderItem", orderListItems.get(position)));
    }

}
