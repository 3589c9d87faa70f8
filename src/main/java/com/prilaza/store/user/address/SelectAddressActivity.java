/*
 * Lists the signed-in user's addresses fetched from the server and hands back the one the user
 * taps. loadData requests the list with the current access token. On success it builds an
 * AddressSelectAdapter with this activity as the click listener, and onNext relies on recyclerView
 * having been set up by initViews. A tap posts the chosen Address on the default EventBus and
 * closes the screen. The options menu opens the address management screen instead.
 */
package com.prilaza.store.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Address;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class SelectAddressActivity extends BackActivity implements AddressSelectAdapter.onItemClickListener {
    private RecyclerView recyclerView;
    private AddressSelectAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced by the server's list on success; onclick reads from this same list, so tap
     * positions line up with the adapter's rows.
     */
    private ArrayList<Address> addressList = new ArrayList<>();
    Subscriber subscriber;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_manager, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_manager:
                startActivity(new Intent(this, AddressListActivity.class));
                break;
        }
        // Every item, the manager action included, still goes on to the base class handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_address);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void loadData() {
        // onCompleted and onError are empty, so a failed request sets no adapter and the list
        // stays blank.
        subscriber = new Subscriber<HttpResult<ArrayList<Address>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<Address>> listHttpResult) {
                // Status 0 means success; each successful response builds a fresh adapter over the
                // returned list.
                if (listHttpResult.status == 0) {
                    addressList = listHttpResult.data;
                    adapter = new AddressSelectAdapter(SelectAddressActivity.this, addressList);
                    adapter.setItemClickListener(SelectAddressActivity.this);
                    recyclerView.setAdapter(adapter);
                } else if (listHttpResult.status == 3) {
                    User.removeAccount(SelectAddressActivity.this);
                    StoreApplication.user = null;
                    SelectAddressActivity.this.getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(SelectAddressActivity.this, PwdLoginActivity.class));
                    finish();
                }
            }
        };
        // StoreApplication.user must be non-null here, because its accessToken is read directly.
        StoreApplication.getStoreClient().getAddList(subscriber, StoreApplication.user.accessToken);
    }

    @Override
    public void onclick(int position) {
        // Posts the Address object itself, so EventBus subscribers that take an Address receive
        // it.
        EventBus.getDefault().post(addressList.get(position));
        finish();
    }
}
