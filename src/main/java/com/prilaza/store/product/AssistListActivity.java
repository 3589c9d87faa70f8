/*
 * Fetches search-assist suggestions for a key passed in the launching Intent and lists them
 * through AssistAdapter. initVariables reads the key and initViews binds the views and builds the
 * layout manager, and loadData then sends the request, so both must run first. The reply's status
 * decides the outcome: 0 fills the list, 3 ends the session and opens the login screen, and any
 * other value shows the server's message.
 */
package com.prilaza.store.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.SearchAssist;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class AssistListActivity extends BackActivity{

    @BindView(R.id.rv_assist)
    RecyclerView rv;


    private String key;
    private ArrayList<SearchAssist> assists = new ArrayList<>();

    AssistAdapter adapter;
    private LinearLayoutManager layoutManager;

    Subscriber subscriber;

    @Override
    protected void initVariables() {
        // Null when the Intent carries no "key" extra; the value goes into the request map
        // unchanged either way.
        key = getIntent().getStringExtra("key");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_assist_list);
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this);
    }

    @Override
    protected void loadData() {
        getAssistList();
    }

    private void getAssistList() {
        subscriber = new Subscriber<HttpResult<ArrayList<SearchAssist>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<ArrayList<SearchAssist>> arrayListHttpResult) {
                if (arrayListHttpResult.status == 0){
                    // Replaces the list with the server's data and builds a fresh adapter over it,
                    // so each successful reply rebuilds the list rather than appending to it.
                    assists = arrayListHttpResult.data;
                    adapter = new AssistAdapter (AssistListActivity.this, assists);

                    // The layout manager is attached only here, so the RecyclerView has none until
                    // the first successful reply.
                    rv.setLayoutManager(layoutManager);
                    rv.setAdapter(adapter);
                }else if (arrayListHttpResult.status == 3){
                    // session expired: clear the account and cart, then ask for login again
                    User.removeAccount(AssistListActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(AssistListActivity.this, PwdLoginActivity.class));
                    finish();
                }
                else{
                    showCenterToast(arrayListHttpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("key", key);
        // The car id is read from the logged-in user, so StoreApplication.user must be set before
        // this runs.
        options.put("carId", String.valueOf(StoreApplication.user.carId));
        StoreApplication.getStoreClient().getAssistList(subscriber, options);
    }


}
