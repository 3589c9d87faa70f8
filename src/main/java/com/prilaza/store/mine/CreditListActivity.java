/*
 * Shows the user's score and a paged list of Credit entries fetched twenty at a time. initViews
 * reads the user that initVariables stored, so initVariables must run before it. Page 1 comes from
 * loadData and pull-to-refresh. Later pages load when scrolling stops at the last row while
 * totalCount exceeds the entries held. getCreditList's reply handler replaces the list and adapter
 * on page 1, appends on later pages, and signs out on status 3.
 */
package com.prilaza.store.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.entity.ListResult;
import com.prilaza.store.mine.adapter.CreditAdapter;
import com.prilaza.store.model.Credit;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class CreditListActivity extends BackActivity {

    @BindView(R.id.rv_credit)
    RecyclerView rv;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_credit_num)
    TextView tvCreditNum;

    private LinearLayoutManager layoutManager;

    /**
     * Next page to ask for. It is 2 after a page 1 reply and goes up by one after each non-empty
     * later page.
     */
    private int currentPageNum = 1;
    int totalCount = 0;
    /** True from sending a list request until its reply or error, so a page is not asked for twice. */
    private boolean loading;


    private ArrayList<Credit> credits = new ArrayList<>();

    CreditAdapter adapter;

    Subscriber subscriber;

    /**
     * User captured in initVariables and used for the score text. Requests read
     * StoreApplication.user afresh instead.
     */
    User user;

    @OnClick(R.id.view_regulation)
    void viewRegulation() {
        // Opens the credit regulation screen.
        startActivity(new Intent(CreditListActivity.this, CreditRegulationActivity.class));
    }

    @Override
    protected void initVariables() {
        user = StoreApplication.user;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_list);
        ButterKnife.bind(this);

        // Concatenating with an empty string turns the score into its text form.
        tvCreditNum.setText("" + user.score);
        layoutManager = new LinearLayoutManager(this);
        // Asks for currentPageNum when scrolling is idle at the last row, more entries remain and
        // no request is pending.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition >= layoutManager.getItemCount() - 1) {
                        if (isHasNext() && !loading)
                            getCreditList(getCurrentPageNum(), 20);
                    }
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorNQ1);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the shown list before asking for page 1 again.
                credits.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                getCreditList(1, 20);
            }
        });
    }

    @Override
    protected void loadData() {
        getCreditList(getCurrentPageNum(), 20);
    }

    private int getCurrentPageNum() {
        return currentPageNum;
    }

    /**
     * The pageNum captured by the handler decides replace or append. loading blocks
     * scroll-triggered requests until the reply or error arrives.
     */
    private void getCreditList(final int pageNum, int pageSize) {
        loading = true;
        subscriber = new Subscriber<HttpResult<ListResult<Credit>>>() {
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
            public void onNext(HttpResult<ListResult<Credit>> listResultHttpResult) {
                loading = false;
                if (listResultHttpResult.status == 0) {
                    if (pageNum == 1) {
                        // A page 1 reply swaps in a new list and adapter and resets the counter to
                        // 2. This screen has no empty view to toggle.
                        credits = listResultHttpResult.data.items;
                        adapter = new CreditAdapter(CreditListActivity.this, credits);
                        rv.setLayoutManager(layoutManager);
                        rv.setAdapter(adapter);
                        swipeRefreshLayout.setRefreshing(false);
                        totalCount = listResultHttpResult.data.totalCount;
                        currentPageNum = 1;
                        currentPageNum++;
                    } else {
                        // Appends new entries. For example, 40 held plus 5 new notifies positions
                        // 40 to 44. totalCount is refreshed only when the page is non-empty.
                        int preCount = credits.size();
                        ArrayList<Credit> nextCredits = listResultHttpResult.data.items;
                        if (nextCredits.size() > 0) {
                            credits.addAll(nextCredits);
                            adapter.notifyItemRangeInserted(preCount, nextCredits.size());
                            totalCount = listResultHttpResult.data.totalCount;
                            currentPageNum++;
                        }
                    }
                } else if (listResultHttpResult.status == 3) {

                    // Status 3 clears the stored account, the in-memory user and every cart row,
                    // then opens the login and closes this screen.
                    User.removeAccount(CreditListActivity.this);

                    StoreApplication.user = null;
                    CreditListActivity.this.getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(CreditListActivity.this, PwdLoginActivity.class));
                    finish();

                } else {
                    showCenterToast(listResultHttpResult.msg);
                }
            }
        };

        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));
        StoreApplication.getStoreClient().getCreditList(subscriber, options);
    }

    private boolean isHasNext() {
        // True while the server total exceeds the entries held. It is 0 against 0, so false,
        // before any reply.
        return totalCount > credits.size();
    }
}
