/*
 * Adds or edits one delivery address. The screen shows name, phone, region and detail fields, and
 * the region is picked from a three-level wheel fed from the local DBTable_CityArea table. An
 * Address passed as the "address" extra puts the screen in edit mode: the form is pre-filled and a
 * save sends an update with that address's id. Without the extra, a save adds a new address. The
 * region ids and names sit in fields that loadData seeds from the passed address and
 * onAddressChange overwrites, and the save methods read them. Server status 0 closes the screen, 3
 * signs the user out, and any other status shows the server's message.
 */
package com.prilaza.store.user.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.database.DatabaseHelper;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Address;
import com.prilaza.store.model.Area;
import com.prilaza.store.model.Id;
import com.prilaza.store.model.User;
import com.prilaza.store.ui.address.view.ChooseAddressWheel;
import com.prilaza.store.ui.address.view.listener.OnAddressChangeListener;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AddAddressActivity extends BackActivity implements OnAddressChangeListener {
    /**
     * Holds the subscriber of the latest save request; each save replaces it.
     */
    Subscriber subscriber;
    @BindView(R.id.tv_address) TextView chooseAddress;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_detail) TextView tvDetail;
    /**
     * Non-null only when the screen was opened with an "address" extra, and that alone makes a
     * save an update rather than an add.
     */
    Address address;
    /**
     * Opened by initWheel and shared with the wheel; loadData and getNameByCode query it, so
     * initViews must run before loadData.
     */
    SQLiteDatabase db = null;
    private List<Area> province;
    /**
     * Region ids and names of the current choice, sent with every save; in add mode they stay null
     * until the user picks from the wheel.
     */
    private String provId;
    private String cityId;
    private String areaId;
    private String provName;
    private String cityName;
    private String areaName;
    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        initWheel();
    }

    @Override
    protected void loadData() {
        // Rows whose parent_code is 1 form the top level handed to the wheel.
        String sql="select * from DBTable_CityArea where parent_code=1";
        Cursor provinces = db.rawQuery(sql, null);
        province=cursorToList(provinces);
        chooseAddressWheel.setProvince(province);
        address = getIntent().getParcelableExtra("address");
        if(address!=null){
            tvName.setText(address.name);
            tvPhone.setText(address.phone);
            // These locals shadow the fields: the label shows names looked up in the local table
            // by code, while the fields keep the names stored in the passed address, which are
            // what a save sends.
            String provName=getNameByCode(address.provId);
            String cityName=getNameByCode(address.cityId);
            String areaName=getNameByCode(address.areaId);
            provId=address.provId;
            cityId=address.cityId;
            areaId=address.areaId;
            this.provName=address.provName;
            this.cityName=address.cityName;
            this.areaName=address.areaName;
            // Names are joined with no separator here, unlike onAddressChange, which puts spaces
            // between them.
            chooseAddress.setText(provName+cityName+areaName);
            tvDetail.setText(address.address);
            getSupportActionBar().setTitle(R.string.update_address);
        }else getSupportActionBar().setTitle(R.string.add_new_address);
    }

    private ChooseAddressWheel chooseAddressWheel =null;
    private void initWheel(){
        // The database is opened before the wheel is built because the wheel takes it in its
        // constructor.
        db = DatabaseHelper.openDatabase(this);
        chooseAddressWheel=new ChooseAddressWheel(this,db);
        chooseAddressWheel.setOnAddressChangeListener(this);
    }
    /**
     * Returns the name of the row whose code matches, or "" when no row does; if several rows
     * match, the last one read wins. A null code becomes the text "null" through String.valueOf,
     * so it matches only a row with that literal code.
     */
    private String getNameByCode(String code) {
        String name="";
        String sql = "select * from DBTable_CityArea where code=?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(code)});
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            int nameColumn = cursor.getColumnIndex("name");
            name = cursor.getString(nameColumn);
            cursor.moveToNext();
        }
        cursor.close();
        return name;
    }
    /**
     * Turns each row into an Area with code, name and parent code, then closes the cursor, so the
     * caller must not use it afterwards. Column indexes are looked up once before the loop, and an
     * empty cursor gives an empty list.
     */
    private List<Area> cursorToList(Cursor cursor) {
        List<Area> list = new ArrayList<>();
        int codeColumn = cursor.getColumnIndex("code");
        int nameColumn = cursor.getColumnIndex("name");
        int parentCodeColumnIndex = cursor.getColumnIndex("parent_code");
        Area area = null;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                .moveToNext()) {
            area = new Area();
            area.code = cursor.getString(codeColumn);
            area.name = cursor.getString(nameColumn);
            area.parentCode = cursor.getString(parentCodeColumnIndex);
            list.add(area);
        }
        cursor.close();
        return list;
    }
    @OnClick(R.id.choose_address)
    public void addressClick(View v){
        hideKeyBoard(this);
        chooseAddressWheel.show(v);
    }
    /**
     * Does nothing when the activity is null or no view has focus, since the window token comes
     * from the focused view.
     */
    public static void hideKeyBoard(Activity context){
        if(context!=null&&context.getCurrentFocus()!=null)
            ( (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow( context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void onAddressChange(String province, String city, String area, String provId, String cityId, String areaId) {
        chooseAddress.setText(province+" "+city+" "+area);
        this.provId=provId;
        this.cityId=cityId;
        this.areaId=areaId;
        provName=province;
        cityName=city;
        areaName=area;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies action_save, which onOptionsItemSelected turns into a save.
        getMenuInflater().inflate(R.menu.menu_save,menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Reads the three text fields at the moment of saving and posts them with the region fields
     * and the access token. StoreApplication.user must be signed in, because its token is read
     * directly.
     */
    private void addAddress(){
        String name=tvName.getText().toString();
        String phone=tvPhone.getText().toString();
        String address=tvDetail.getText().toString();

         subscriber=new Subscriber<HttpResult<Id>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<Id> idHttpResult) {
                // Status 0 means the address was stored. Status 3 drops the stored account, clears
                // the in-memory user and every cart row, and opens the password login screen.
                if(idHttpResult.status==0){
                    showCenterToast(R.string.add_address_success);
                    finish();
                }else if(idHttpResult.status==3){
                    User.removeAccount(AddAddressActivity.this);
                    StoreApplication.user=null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                    startActivity(new Intent(AddAddressActivity.this, PwdLoginActivity.class));
                    finish();
                }else showCenterToast(idHttpResult.msg);
            }
        };
        Map<String,String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("provId",provId);
        options.put("cityId", cityId);
        options.put("areaId", areaId);
        options.put("provName",provName);
        options.put("cityName", cityName);
        options.put("areaName", areaName);
        options.put("name", name);
        options.put("phone", phone);
        options.put("address", address);

        StoreApplication.storeClient.addAddress(subscriber,options);
    }
    /**
     * Sends the same fields as addAddress plus the "id" of the address being changed, through
     * updateAddress. The reply carries no data, so the subscriber takes a raw HttpResult.
     */
    private void editAddress(int id){
        String name=tvName.getText().toString();
        String phone=tvPhone.getText().toString();
        String address=tvDetail.getText().toString();
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.status == 0) {
                    showCenterToast(R.string.modify_success);
                    finish();
                } else if (httpResult.status == 3) {
                    User.removeAccount(AddAddressActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(AddAddressActivity.this, PwdLoginActivity.class));
                    finish();
                } else showCenterToast(httpResult.msg);
            }
        };
        Map<String,String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("provId",provId);
        options.put("cityId", cityId);
        options.put("areaId", areaId);
        options.put("provName",provName);
        options.put("cityName", cityName);
        options.put("areaName", areaName);
        options.put("name", name);
        options.put("phone", phone);
        options.put("address", address);
        options.put("id", String.valueOf(id));
        StoreApplication.storeClient.updateAddress(subscriber, options);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case R.id.action_save:
                // The extra read in loadData picks the branch: an address with id 42 from the list
                // screen leads to editAddress(42), which sends "42", while the add button's intent
                // has no extra and leads to addAddress.
                if(address!=null) {
                    editAddress(address.id);
                }else addAddress();
                break;
        }
        // Every item, save included, is still passed on to the base class.
        return super.onOptionsItemSelected(item);
    }
}
