/*
 * Lets the user open ProductListActivity with a "keyword" extra from a submitted query, a saved
 * history tag or a hot keyword fetched from the server. Search history is stored as a JSON array
 * string through SpUtil and mirrored in historyKeyList. resetHistory() reloads the list from
 * storage, resetHistory(String) stores a new keyword and rebuilds the history tags, and
 * clearHistory() empties both the list and storage. initVariables must run before initViews,
 * because initViews reads history through spUtil. loadData requests the hot keywords and fills the
 * hot tags when the reply arrives.
 */
package com.prilaza.store.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BaseActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.SearchKey;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;
import com.prilaza.store.util.SpUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public class ProductSearchActivity extends BaseActivity {

    /**
     * Cancel button; leaves through the normal back handling.
     */
    @OnClick(R.id.tv_cancel)
    void back() {
        onBackPressed();
    }

    /**
     * Tapping the search box expands the SearchView so its query field is shown at once.
     */
    @OnClick(R.id.search_name)
    void touch() {
        searchName.onActionViewExpanded();
    }
    /**
     * Trash button; wipes both the saved and the shown history.
     */
    @OnClick(R.id.iv_delete)
    void delete(){
        clearHistory();
    }

    @BindView(R.id.search_name)
    SearchView searchName;
    @BindView(R.id.hot_tag)
    TagFlowLayout hotFlowLayout;
    @BindView(R.id.history_tag)
    TagFlowLayout historyFlowLayout;

    /**
     * Hot keywords from the server; onNext replaces the whole list, and the hot tag click listener
     * reads it by position.
     */
    private ArrayList<SearchKey> searchKeyArrayList = new ArrayList<>();
    /**
     * In-memory history in stored order; history adapters and click listeners index it by tag
     * position, so it must hold exactly what the tags show.
     */
    private ArrayList<String> historyKeyList = new ArrayList<>();
    SpUtil spUtil = null;
    /**
     * Receives the hot-search reply; it is created in loadData.
     */
    Subscriber subscriber;

    @Override
    protected void initVariables() {
        spUtil = new SpUtil(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_search);
        ButterKnife.bind(this);
        // Reaches the SearchView's inner text field by its support-library id so the text size can
        // be set in pixels from a dimension resource.
        SearchView.SearchAutoComplete mSearchAutoComplete = (SearchView.SearchAutoComplete) searchName.findViewById(R.id.search_src_text);
        mSearchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_searchView));
        searchName.setQueryHint("请输入商品名称或配件编码");
        searchName.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query opens the product list and is recorded in history. Returning
                // false leaves the SearchView's default submit handling in place.
                startActivity(new Intent(ProductSearchActivity.this, ProductListActivity.class)
                        .putExtra("keyword", query));
                resetHistory(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // History must be loaded before the adapter below is built, or the first tags would be
        // empty.
        resetHistory();
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // The adapter wraps historyKeyList itself, so later clear and reload calls change its
        // data; a new adapter is set each time to redraw the tags.
        historyFlowLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<String>(historyKeyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        historyFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                startActivity(new Intent(ProductSearchActivity.this, ProductListActivity.class)
                        .putExtra("keyword", historyKeyList.get(position)));
                return false;
            }
        });
    }

    /**
     * Saves the serialized empty array, so a later resetHistory() parses zero entries. The adapter
     * is then rebuilt over the now-empty list, which removes every tag.
     */
    private void clearHistory(){
        historyKeyList.clear();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray("[]");
            spUtil.setHistory(jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        historyFlowLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<String>(historyKeyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        hotFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                startActivity(new Intent(ProductSearchActivity.this, ProductListActivity.class)
                        .putExtra("keyword", historyKeyList.get(position)));
                return false;
            }
        });
    }

    /**
     * Rebuilds historyKeyList from the stored JSON array, keeping its order. A JSONException is
     * only printed, so entries read before the failure stay in the list.
     */
    private void resetHistory() {
        historyKeyList.clear();
        try {
            JSONArray jsonArray = new JSONArray(spUtil.getHistory());
            for (int i = 0; i < jsonArray.length(); i++) {
                historyKeyList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds keyword only when no stored entry equals it, using case-sensitive equals. With
     * ["a","b"] and "c", neither entry matches, so isAdd ends true and "c" is added. With "a", the
     * first entry matches, and the loop sets isAdd false and breaks. With empty history, the loop
     * does not run and isAdd stays true from the size check.
     */
    private void resetHistory(String keyword) {
        JSONArray jsonArray = null;
        historyKeyList.clear();
        try {
            jsonArray = new JSONArray(spUtil.getHistory());
            for (int i = 0; i < jsonArray.length(); i++) {
                historyKeyList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean isAdd = false;
        if (historyKeyList.size() == 0) {
            isAdd = true;
        }

        for (int i = 0; i < historyKeyList.size(); i++) {
            if (keyword.equals(historyKeyList.get(i))) {
                isAdd = false;
                break;
            } else {
                isAdd = true;
            }
        }

        // The new keyword goes to the end of the stored array, so the newest search shows last.
        if (isAdd) {
            jsonArray.put(keyword);
            spUtil.setHistory(jsonArray.toString());
        }
        // Reloads the list from storage so it matches exactly what was just saved.
        resetHistory();
        final LayoutInflater mInflater = LayoutInflater.from(this);
        historyFlowLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<String>(historyKeyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        hotFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                startActivity(new Intent(ProductSearchActivity.this, ProductListActivity.class)
                        .putExtra("keyword", historyKeyList.get(position)));
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // Status 0 fills the hot tags, status 3 ends the session, and any other status shows the
        // server's msg.
        subscriber = new Subscriber<HttpResult<ArrayList<SearchKey>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<SearchKey>> arrayListHttpResult) {
                if (arrayListHttpResult.status == 0) {
                    // The click listener below reads searchKeyArrayList rather than the adapter,
                    // so this assignment must come before any tap.
                    searchKeyArrayList = arrayListHttpResult.data;
                    LayoutInflater mInflater = LayoutInflater.from(ProductSearchActivity.this);
                    hotFlowLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<SearchKey>(searchKeyArrayList) {
                        @Override
                        public View getView(FlowLayout parent, int position, SearchKey searchKey) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                                    hotFlowLayout, false);
                            tv.setText(searchKey.keyword);
                            return tv;
                        }
                    });
                    hotFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                            startActivity(new Intent(ProductSearchActivity.this, ProductListActivity.class)
                                    .putExtra("keyword", searchKeyArrayList.get(position).keyword));
                            return false;
                        }
                    });
                } else if (arrayListHttpResult.status == 3) {
                    User.removeAccount(ProductSearchActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(ProductSearchActivity.this, PwdLoginActivity.class));
                    finish();
                } else {
                    showCenterToast(arrayListHttpResult.msg);
                }
            }
        };
        // Starts the hot-search request; the result reaches the subscriber's onNext above.
        StoreApplication.getStoreClient().getHotSearch(subscriber);
    }
}
