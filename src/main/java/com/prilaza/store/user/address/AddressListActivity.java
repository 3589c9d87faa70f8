/*
 * Lists the signed-in user's addresses and lets the user add, edit, delete or choose the default
 * one. Every onResume refetches the list from the store client and installs a fresh AddressAdapter
 * over the returned list, with this activity as its click listener. Add and edit open
 * AddAddressActivity, and the edit case passes the chosen Address as the "address" extra; the
 * refetch on return shows the change. A delete updates the shared list in place, while choosing a
 * default refetches. Status 3 on any request goes to the login screen.
 */
package com.prilaza.store.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Address;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class AddressListActivity extends BackActivity implements AddressAdapter.onItemClickListener{
    /**
     * Subscriber of the most recent request; each request replaces it.
     */
    Subscriber subscriber;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AddressAdapter adapter;
    /**
     * After loadData this is the same object as the adapter's list, so removing from it here
     * changes what the adapter shows.
     */
    private ArrayList<Address> addressList=new ArrayList<>();
    @OnClick(R.id.btn_add)
    void add(){
        startActivity(new Intent(this,AddAddressActivity.class));
    }
    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        // The list is looked up directly; ButterKnife here only wires the add button.
        recyclerView= (RecyclerView) findViewById(R.id.rv_address);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void loadData() {
         subscriber=new Subscriber<HttpResult<ArrayList<Address>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<Address>> arrayListHttpResult) {
                if(arrayListHttpResult.status==0){
                    // A new adapter is built on each successful fetch, so positions held from the
                    // old one no longer apply.
                    addressList=arrayListHttpResult.data;
                    adapter=new AddressAdapter(AddressListActivity.this,addressList);
                    adapter.setItemClickListener(AddressListActivity.this);
                    recyclerView.setAdapter(adapter);
                }else if(arrayListHttpResult.status==3){
                    // Status 3 clears the stored account, the in-memory user and all cart rows,
                    // opens the login screen and closes this one.
                    User.removeAccount(AddressListActivity.this);
                    StoreApplication.user=null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(AddressListActivity.this, PwdLoginActivity.class));
                    finish();
                }else showCenterToast(arrayListHttpResult.msg);
            }
        };
        // Reads the token from StoreApplication.user, which must be set whenever this screen
        // resumes.
        StoreApplication.getStoreClient().getAddList(subscriber, StoreApplication.user.accessToken);
    }

    @Override
    public void deleteClick(final int position) {
        // The id is read before the request, from the position the adapter reported at click time.
        int id=addressList.get(position).id;
         subscriber=new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if(httpResult.status==0){
                    // The removal is announced and the item dropped from the shared list before
                    // the rows below are rebound. With four rows and position 1 deleted, three
                    // remain and rows 1 and 2 are rebound.
                    adapter.notifyItemRemoved(position);
                    addressList.remove(position);
                    // the rows below hold their old positions until rebound
                    adapter.notifyItemRangeChanged(position, addressList.size() - position);
                } else if(httpResult.status==3){
                    User.removeAccount(AddressListActivity.this);
                    StoreApplication.user=null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(AddressListActivity.this, PwdLoginActivity.class));
                    finish();
                }else showCenterToast(httpResult.msg);
            }
        };
        Map<String,String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("id", String.valueOf(id));
        StoreApplication.getStoreClient().deleteAddress(subscriber,options);
    }

    @Override
    public void checked(int position) {
         subscriber=new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if(httpResult.status==0){
                    loadData();
                }else if(httpResult.status==3){
                    User.removeAccount(AddressListActivity.this);
                    StoreApplication.user=null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(AddressListActivity.this, PwdLoginActivity.class));
                    finish();
                }else showCenterToast(httpResult.msg);
            }
        };
        Map<String,String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("id", String.valueOf(addressList.get(position).id));
        StoreApplication.getStoreClient().setDefaultAddress(subscriber,options);
    }

    @Override
    public void editClick(int position) {
        // The Address goes as a Parcelable extra under "address", the key
        // AddAddressActivity.loadData reads to enter edit mode.
        startActivity(new Intent(this,AddAddressActivity.class).putExtra("address",addressList.get(position)));
    }
}
