/*
 * Shows a paged list of procurement orders of one type, given by the "type" argument. A page-1
 * request goes out when the view is created. A later page is asked for when scrolling stops on the
 * last row, more orders exist and no request is pending, and pull-to-refresh clears the list and
 * asks for page 1 again. A page-1 answer replaces the list and adapter and shows the empty view if
 * there are no orders; later pages are appended. currentPageNum, totalCount, loading and
 * procurements are shared between the scroll listener and the subscriber and decide the next
 * request. Tapping an order opens ProcurementDetailActivity with its order number.
 */
package com.prilaza.store.procurement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BaseActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Procurement;
import com.prilaza.store.model.ProcurementList;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ProcurementFragment extends Fragment implements ProcurementAdapter.onItemClickListener{

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty)
    View empty;

    /**
     * Next page to request. It becomes 2 after a page-1 answer and goes up by one for each
     * non-empty later page.
     */
    private int currentPageNum = 1;

    private LinearLayoutManager layoutManager;

    ProcurementAdapter adapter;
    Subscriber subscriber;
    /**
     * Order count reported by the server. Staying 0 until the first answer keeps isHasNext false,
     * so no scroll-triggered request can go out before it.
     */
    int totalCount = 0;
    /**
     * Sent as the "type" option on every page request.
     */
    int type;
    /** True from sending a page request until its answer or error, so a page is not asked twice. */
    private boolean loading;

    /**
     * Replaced by the server's list on page-1 answers and appended to on later pages. The adapter
     * holds this same list, so notifying it after addAll shows the new rows.
     */
    private ArrayList<Procurement> procurements = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments bundle must be set before the view is created; a missing "type" key reads
        // as 0.
        type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_procurement, container,false);
        ButterKnife.bind(this, view);
        // Attached to rv only when a page-1 answer arrives; the scroll listener uses it to find
        // the last visible row.
        layoutManager = new LinearLayoutManager(getActivity());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only once scrolling has stopped, so a fling triggers at most one check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // With 20 rows, the item count is 20 and the last index is 19, so the
                    // condition holds once row 19 is visible.
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1) {
                        // For example, totalCount 45 with 40 loaded gives true, and !loading stops
                        // a second request while one is in flight.
                        if (isHasNext() && !loading) {
                            getProcurementList(getCurrentPageNum(), 20);
                        }
                    }
                }
            }
        });
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(Color.alpha(R.color.colorC)).sizeResId(R.dimen.margin_small).margin(0,0).build());
        swipeRefreshLayout.setColorSchemeResources(R.color.colorNQ1);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying removes the old rows at once, before the new page-1
                // answer replaces the list.
                procurements.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // Asks for page 1 explicitly, not currentPageNum, so a refresh always starts over.
                getProcurementList(1, 20);
            }
        });
        getProcurementList(getCurrentPageNum(), 20);
        // Stays hidden until a page-1 answer shows there are no orders.
        empty.setVisibility(View.GONE);
        return view;
    }

    private int getCurrentPageNum() {
        return currentPageNum;
    }

    /**
     * pageNum is captured by the subscriber so onNext knows whether to replace the list (page 1)
     * or append to it.
     */
    private void getProcurementList(final int pageNum, int pageSize){
        subscriber = new Subscriber<HttpResult<ProcurementList>>(
        ) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Clearing loading lets a later scroll retry; currentPageNum is unchanged, so the
                // same page is asked for again.
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                ((BaseActivity) getActivity()).showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult<ProcurementList> procurementListHttpResult) {
                loading = false;
                if(procurementListHttpResult.status == 0){
                    // A page-1 answer rebuilds the adapter around the new list and attaches the
                    // layout manager and adapter to rv.
                    if (pageNum == 1) {
                        procurements = procurementListHttpResult.data.orders;
                        adapter = new ProcurementAdapter(getContext(),procurements);
                        adapter.setListener(ProcurementFragment.this);
                        rv.setLayoutManager(layoutManager);
                        rv.setAdapter(adapter);
                        swipeRefreshLayout.setRefreshing(false);
                        totalCount = procurementListHttpResult.data.totalCount;
                        currentPageNum = 1;
                        // Leaves the counter at 2, so the next scroll-triggered request asks for
                        // page 2.
                        currentPageNum++;
                        if(procurements.size() == 0){
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                    } else {
                        // The index where the new rows start. With 20 loaded and 20 received,
                        // notifyItemRangeInserted(20, 20) is called.
                        int preCount = procurements.size();
                        ArrayList<Procurement> nextProcurements = procurementListHttpResult.data.orders;
                        // An empty later page leaves the counter and total unchanged, so the next
                        // qualifying scroll asks for the same page again.
                        if(nextProcurements.size()>0){
                            procurements.addAll(nextProcurements);
                            adapter.notifyItemRangeInserted(preCount,nextProcurements.size());
                            totalCount = procurementListHttpResult.data.totalCount;
                            currentPageNum++;
                        }
                    }
                }  else if(procurementListHttpResult.status == 3){
                    /*token错误*/
                    User.removeAccount(getActivity());
                    StoreApplication.user = null;
                    getActivity().getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(getActivity(), PwdLoginActivity.class));
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        // Needs StoreApplication.user to be set, as in the detail screen.
        options.put("token",StoreApplication.user.accessToken);
        options.put("type",String.valueOf(type));
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));
        // Set before the request is sent so scroll events during it cannot start another one.
        loading = true;
        StoreApplication.getStoreClient().getProcurementList(subscriber, options);
    }

    /**
     * More orders exist while the server's total is above the loaded count; for example, 45 > 40
     * is true and 40 > 40 is false.
     */
    private boolean isHasNext(){
        return totalCount > procurements.size();
    }

    @Override
    public void itemClick(int position){
        // The position indexes procurements, the same list the adapter shows.
        startActivity(new Intent(getActivity(), ProcurementDetailActivity.class).putExtra("orderNo", procurements.get(position).orderNo));
    }
}
