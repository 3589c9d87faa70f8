/*
 * Shows one procurement order chosen by the "orderNo" intent extra. loadData sends that order
 * number and the user's token to the store client, and the answer comes back in a Subscriber. On
 * status 0 the text views are filled from the detail, and bgSrc is parsed as a JSON array of image
 * paths into photoData, shown in a three-column grid. Tapping an image opens ImagePagerActivity at
 * that index with every path. Status 3 removes the account, the cart rows and the in-memory user,
 * then opens the login screen; any other status shows the server message as a toast.
 */
package com.prilaza.store.procurement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.PathInfo;
import com.prilaza.store.model.ProcurementDetail;
import com.prilaza.store.model.User;
import com.prilaza.store.photopick.ImagePagerActivity;
import com.prilaza.store.user.PwdLoginActivity;
import com.prilaza.store.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public class ProcurementDetailActivity extends BackActivity implements PictureAdapter.onItemClickListener{
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Read from the "orderNo" extra and sent unchanged as the request's "orderNo" option; null if
     * the extra is absent.
     */
    String orderNo;
    GridLayoutManager gridLayoutManager;
    /**
     * Filled only by initDetail. The same list is handed to the adapter and read by showGallery,
     * so a grid position is also the index into the gallery's URL list.
     */
    private ArrayList<PathInfo> photoData = new ArrayList<>();
    /**
     * Request code passed when the image pager is launched.
     */
    private final int RESULT_REQUEST_IMAGE = 1006;
    /**
     * Detail from the last status-0 answer; null until one arrives.
     */
    ProcurementDetail procurementDetail;
    Subscriber subscriber;
    PictureAdapter adapter;


    @Override
    protected void initVariables() {
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_procurement_detail);
        // ButterKnife looks views up in the layout that is current, so binding must come after
        // setContentView or the @BindView fields cannot be found.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        // Uses orderNo, so initVariables must have run before this.
        getProcurementDetail();
    }

    /**
     * The result arrives asynchronously through the subscriber built here. Nothing on screen
     * changes until onNext sees status 0.
     */
    private void getProcurementDetail(){
        subscriber = new Subscriber<HttpResult<ProcurementDetail>>(
        ) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<ProcurementDetail> procurementDetailHttpResult) {
                if(procurementDetailHttpResult.status == 0){
                    procurementDetail = procurementDetailHttpResult.data;
                    initDetail(procurementDetail);
                } else if(procurementDetailHttpResult.status == 3){
                    /*token错误*/
                    User.removeAccount(ProcurementDetailActivity.this);
                    StoreApplication.user = null;
                    // No selection is given, so the delete targets every row under the cart URI.
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(ProcurementDetailActivity.this, PwdLoginActivity.class));
                } else {
                    showCenterToast(procurementDetailHttpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        // Reads StoreApplication.user directly, so a logged-in user must be set before this runs.
        options.put("token",StoreApplication.user.accessToken);
        options.put("orderNo", orderNo);
        StoreApplication.getStoreClient().getProcurementInfo(subscriber, options);
    }


    private void initDetail(ProcurementDetail procurementDetail){
        tvName.setText(procurementDetail.address.name);
        tvPhoneNo.setText(procurementDetail.address.phone);
        StringBuilder stringBuilder = new StringBuilder();
        // The parts are joined with no separator, so province, city, area and street run together
        // as one string, for example "ABCD" from "A", "B", "C" and "D".
        stringBuilder.append(procurementDetail.address.provName).append(procurementDetail.address.cityName).append(procurementDetail.address.areaName).append(procurementDetail.address.address);
        tvAddress.setText(stringBuilder.toString());
        tvRemark.setText(procurementDetail.userRemark);
        tvOrderNo.setText(procurementDetail.orderNo);
        // addTime is in seconds, held in a long, so the product in ms does not overflow. For
        // example, 1500000000 becomes 1500000000000 ms.
        tvTime.setText(DateUtils.dateTimeFromTime(procurementDetail.addTime * 1000));
        // bgSrc must be JSON array text. If parsing fails, jsonArray stays null, no images are
        // added, and the grid is still built with an empty list.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(procurementDetail.bgSrc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray != null) {
            for(int i = 0; i<jsonArray.length(); i++){
                try {
                    // Each element is read as a string. A failing element is skipped and the loop
                    // goes on, so with three elements and a bad second one, two paths are added.
                    photoData.add(new PathInfo(jsonArray.getString(i), 3));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Three columns, so six images fill two rows.
        gridLayoutManager = new GridLayoutManager(this, 3);
        // The adapter gets photoData itself, so it shows exactly the paths added above.
        adapter = new PictureAdapter(this, photoData);
        adapter.setListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void itemClick(int position) {
        // The grid position is passed on as the starting index in the gallery.
        showGallery(position);
    }

    @Override
    public void itemDelete(int position) {

    }

    @Override
    public void itemView(int position) {

    }

    /**
     * Copies each PathInfo path into a string list in grid order. For example, with three photos
     * and index 1, the pager opens on the second path and can page through all three.
     */
    private void showGallery(int index) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("EXTRA_CURRENT_POSITION", index);
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0 ;i<photoData.size();i++){
            urls.add(photoData.get(i).path);
        }
        intent.putStringArrayListExtra("EXTRA_URLS", urls);
        startActivityForResult(intent, RESULT_REQUEST_IMAGE);
    }
}
