/*
 * Searches car models by keyword and moves into the chosen result. Each change of the SearchView
 * text goes to getCarByKey, whose reply replaces the result list and the adapter. Tapping a result
 * sends its id and level to getNextLevelBrand, whose reply opens DisplacementListActivity or
 * YearListActivity and closes this screen. Both requests share the subscriber field, and
 * getCarByKey unsubscribes whatever that field holds before it starts a new request.
 */
package com.prilaza.store.brand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Brand;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class BrandSearchActivity extends BackActivity implements BrandSearchAdapter.onItemClickListener{

    BrandSearchAdapter adapter;
    @BindView( R.id.rv_brand )
    RecyclerView rv;
    /**
     * Replaced by each successful search reply. itemClick indexes into this list, so it must be
     * the list the current adapter shows.
     */
    private ArrayList<Brand> brandList = new ArrayList<>();
    private ArrayList<Brand> nextBrandList = new ArrayList<>();
    @BindView( R.id.search_name )
    SearchView searchView;
    @OnClick( R.id.tv_cancel )
    void back(){
        finish();
    }
    @Override
    protected void initVariables() {

    }
    @OnClick( R.id.search_name )
    void touch(){
        // Expands the field as if it were opened from an action bar, which focuses the text box.
        searchView.onActionViewExpanded();
    }
    /**
     * Shared by both requests, and holds whichever one started last.
     */
    Subscriber subscriber;
    /**
     * Sends key to the server and shows the matching models. It runs on every text change,
     * including when the box is cleared.
     */
    private void getCarByKey(String key) {
        // An earlier query's answer, still on its way, must not replace this one's.
        if (subscriber != null) subscriber.unsubscribe();
        subscriber =  new Subscriber<HttpResult<ArrayList<Brand>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<Brand>> result) {
                // Each success builds a new adapter and layout manager for the new list rather
                // than updating the old ones.
                if (result.status == 0){
                    brandList = result.data;
                    adapter = new BrandSearchAdapter(getBaseContext(),brandList);
                    adapter.setListener(BrandSearchActivity.this);
                    rv.setAdapter(adapter);
                    rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                }else if (result.status == 3){
                    User.removeAccount(BrandSearchActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(BrandSearchActivity.this,PwdLoginActivity.class));
                    finish();
                }
            }
        };
        StoreApplication.getStoreClient().getCarByKey(subscriber,key);
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_brand_search);
        ButterKnife.bind(this);
        // The query box inside SearchView is found by the support library's own id, so its text
        // size can be set in pixels from font_size_searchView.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_searchView));
        searchView.setQueryHint("搜索您的车型");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                getCarByKey(newText);
                // Returning false keeps SearchView's default handling of the change.
                return false;
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void itemClick(int position) {
        // position indexes the latest brandList. Each reply that replaces the list also replaces
        // the adapter, which keeps the two aligned.
        getNextLevelBrand(brandList.get(position));
    }

    /**
     * Expects children of level 4 or 5. It opens the matching screen with the child list and the
     * tapped brand, then closes search, so back from that screen returns past search.
     */
    private void getNextLevelBrand(Brand brand) {
        subscriber = new Subscriber<HttpResult<ArrayList<Brand>>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<ArrayList<Brand>> listHttpResult) {
                if (listHttpResult.status == 0){
                    nextBrandList = listHttpResult.data;
                    // The level is taken from the first child only; other levels and an empty list
                    // open nothing and keep this screen open.
                    int level = nextBrandList.isEmpty() ? 0 : nextBrandList.get(0).level;
                    switch (level){
                        case 4:
                            startActivity(new Intent(BrandSearchActivity.this, DisplacementListActivity.class)
                                    .putParcelableArrayListExtra("brandList",nextBrandList)
                                    .putExtra("brand",brand));
                            finish();
                            break;
                        case 5:
                            startActivity(new Intent(BrandSearchActivity.this, YearListActivity.class)
                                    .putParcelableArrayListExtra("brandList",nextBrandList)
                                    .putExtra("brand",brand));
                            finish();
                            break;
                    }
                }else if (listHttpResult.status == 3){
                    User.removeAccount(BrandSearchActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(BrandSearchActivity.this,PwdLoginActivity.class));
                    finish();
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("id", String.valueOf(brand.id));
        options.put("level", String.valueOf(brand.level));
        StoreApplication.getStoreClient().getNextLevelBrands(subscriber,options);
    }
}
