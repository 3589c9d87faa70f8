/*
 * Lets the user submit a procurement request. It registers on EventBus in initVariables and
 * unregisters in onDestroy, so that selectAddress can receive Address events. The same method also
 * takes the default address fetched in loadData. The pictures list is shared with PictureAdapter,
 * and each change to it is followed by a notify call and a visibility update of the add button,
 * which hides at 3 pictures. Server replies use status 0 for success and 3 for an expired login.
 * Any other status shows result.msg.
 */
package com.prilaza.store.procurement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Address;
import com.prilaza.store.model.OrderReturn;
import com.prilaza.store.model.PathInfo;
import com.prilaza.store.model.User;
import com.prilaza.store.photopick.ImagePagerActivity;
import com.prilaza.store.user.PwdLoginActivity;
import com.prilaza.store.user.address.SelectAddressActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Submits a procurement request: an address (the default one, or one chosen in
 * SelectAddressActivity), a remark and pictures from the system picker, sent as bg_src, a JSON
 * array of their paths (at most 3). On success the procurement list opens.
 */
public class AddProcurementActivity extends BackActivity implements View.OnClickListener, PictureAdapter.onItemClickListener {

    /**
     * REQUEST_PICTURE is the request code that onActivityResult checks to recognise a picked
     * picture.
     */
    private static final int REQUEST_PICTURE = 1007;

    TextView tvName, tvAddress;
    View btnAddPicture;
    EditText edtRemark;
    PictureAdapter adapter;
    /**
     * This is the same list instance passed to the adapter. Change it here first, then notify the
     * adapter.
     */
    private ArrayList<PathInfo> pictures = new ArrayList<>();
    /**
     * The address stays null until a default arrives or one is chosen; commit refuses to send
     * while it is null.
     */
    private Address address;

    @Override
    protected void initVariables() {
        // Registering here lets Address events reach selectAddress; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_procurement);
        tvName = findViewById(R.id.tv_name);
        tvAddress = findViewById(R.id.tv_address);
        edtRemark = findViewById(R.id.edt_remark);
        RecyclerView rv = findViewById(R.id.rv);
        // Three columns fit the limit of three pictures in a single row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PictureAdapter(this, pictures);
        adapter.setListener(this);
        rv.setAdapter(adapter);
        findViewById(R.id.rl_select_address).setOnClickListener(this);
        btnAddPicture = findViewById(R.id.btn_add_picture);
        btnAddPicture.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Without a logged-in user the screen goes to login and closes. The return keeps the code
        // below from reading StoreApplication.user.accessToken.
        if (!User.isLogin()) {
            startActivity(new Intent(this, PwdLoginActivity.class));
            finish();
            return;
        }
        StoreApplication.getStoreClient().getDefaultAddress(new Subscriber<HttpResult<Address>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<Address> result) {
                if (result.status == 0) {
                    // A successful reply without data leaves the address fields empty.
                    if (result.data != null) selectAddress(result.data);
                } else if (result.status == 3) {
                    expired();
                } else {
                    showCenterToast(result.msg);
                }
            }
        }, StoreApplication.user.accessToken);
    }

    /**
     * By default EventBus calls this on the thread that posts the event; the method is also called
     * directly from onNext.
     */
    @Subscribe
    public void selectAddress(Address address) {
        this.address = address;
        // Name and phone are joined with two spaces. The province, city, area and street are
        // joined with no separator.
        tvName.setText(address.name + "  " + address.phone);
        tvAddress.setText(address.provName + address.cityName + address.areaName + address.address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_address:
                startActivity(new Intent(this, SelectAddressActivity.class));
                break;
            case R.id.btn_add_picture:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Type 1 marks a picture picked on this device. PictureAdapter shows a delete mark for
            // it and routes taps to itemView.
            pictures.add(new PathInfo(data.getData().toString(), 1));
            adapter.notifyItemInserted(pictures.size() - 1);
            // For example, the third picture makes the size 3, so the add button hides; with 1 or
            // 2 pictures it stays visible.
            btnAddPicture.setVisibility(pictures.size() < 3 ? View.VISIBLE : View.GONE);
        }
    }

    private void commit() {
        if (address == null) {
            showCenterToast(R.string.empty_address);
            return;
        }
        // For example, two pictures become a JSON array string of their two URI strings, and no
        // pictures become "[]".
        JSONArray paths = new JSONArray();
        for (PathInfo picture : pictures) {
            paths.put(picture.path);
        }
        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("address_id", String.valueOf(address.id));
        // The remark is sent even when it is empty.
        options.put("user_remark", edtRemark.getText().toString());
        options.put("bg_src", paths.toString());
        StoreApplication.getStoreClient().addProcurement(new Subscriber<HttpResult<OrderReturn>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(HttpResult<OrderReturn> result) {
                if (result.status == 0) {
                    // On success the procurement list opens and this screen closes.
                    showCenterToast(R.string.procurement_submitted);
                    startActivity(new Intent(AddProcurementActivity.this, ProcurementListActivity.class));
                    finish();
                } else if (result.status == 3) {
                    expired();
                } else {
                    showCenterToast(result.msg);
                }
            }
        }, options);
    }

    /**
     * Runs for status 3. It removes the saved account and clears every row of the cart table
     * through the content provider. Then it opens the password login screen and closes this one.
     */
    private void expired() {
        User.removeAccount(this);
        StoreApplication.user = null;
        getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
        startActivity(new Intent(this, PwdLoginActivity.class));
        finish();
    }

    @Override
    public void itemClick(int position) {
    }

    @Override
    public void itemDelete(int position) {
        // The picture is removed from the shared list first, then the adapter is told about that
        // same index.
        pictures.remove(position);
        adapter.notifyItemRemoved(position);
        // After a removal fewer than 3 pictures remain, so the add button can always show again.
        btnAddPicture.setVisibility(View.VISIBLE);
    }

    @Override
    public void itemView(int position) {
        // The URLs keep the order of the list, so position points to the same picture in the
        // pager.
        ArrayList<String> urls = new ArrayList<>();
        for (PathInfo picture : pictures) {
            urls.add(picture.path);
        }
        // These extra keys must match the ones ImagePagerActivity reads.
        startActivity(new Intent(this, ImagePagerActivity.class)
                .putExtra("EXTRA_CURRENT_POSITION", position).putStringArrayListExtra("EXTRA_URLS", urls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This balances the registration made in initVariables.
        EventBus.getDefault().unregister(this);
    }
}
