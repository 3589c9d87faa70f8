/*
 * Shows the logged-in user's name and phone number, opens the screens for changing the name, the
 * password and addresses, and logs out. The user field is read again from StoreApplication.user on
 * each resume and drawn by setUserInfo, which also saves it with User.saveAccount. loadData
 * fetches fresh profile fields from the server into that same object. logout and getUserInfo share
 * the subscriber field and both send the user's access token.
 */
package com.prilaza.store.user;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.User;
import com.prilaza.store.ui.UserCenterItem;
import com.prilaza.store.user.address.AddressListActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class UserCenterActivity extends BackActivity {

    @BindView(R.id.item_username)
    UserCenterItem itemName;
    @BindView(R.id.item_phone_number)
    UserCenterItem itemPhoneNumber;

    /**
     * Refers to the same object as StoreApplication.user, so the field updates in getUserInfo also
     * change the global user.
     */
    User user;
    Subscriber subscriber;

    @OnClick(R.id.item_username)
    void modifyUsername(){
        startActivity(new Intent(this, UserNameModifyActivity.class));
    }

    @OnClick(R.id.item_pwd)
    void modifyPwd(){
        startActivity(new Intent(this, PwdModifyActivity.class));
    }

    @OnClick(R.id.item_address_management)
    void managementAddress(){
        startActivity(new Intent(this, AddressListActivity.class));
    }

    @OnClick(R.id.btn_logout)
    void logout(){
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Status 0 clears the saved account, the global user and the cart entries (a
                // delete with no selection), then closes; status 3 does the same but opens
                // PwdLoginActivity first; any other status only shows the message.
                if (httpResult.status == 0) {
                    User.removeAccount(UserCenterActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    finish();
                } else if (httpResult.status == 3) {
                    User.removeAccount(UserCenterActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(UserCenterActivity.this, PwdLoginActivity.class));
                    finish();
                } else {
                    showCenterToast(httpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<String, String>();
        options.put("token",user.accessToken);
        StoreApplication.getStoreClient().logout(subscriber,options);
    }

    @Override
    protected void initVariables() {
        user = StoreApplication.user;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        setUserInfo(user);
    }

    @Override
    protected void onResume() {
        // Reading the global user again here lets a name changed in UserNameModifyActivity appear
        // when the user returns to this screen.
        super.onResume();
        initVariables();
        setUserInfo(user);
    }

    @Override
    protected void loadData() {
        // The profile request is skipped entirely when no user is logged in.
        if (User.isLogin())
            getUserInfo();
    }

    /**
     * Copies only six profile fields from the response into the existing user, leaving accessToken
     * untouched, then redraws and saves it.
     */
    private void getUserInfo(){
        subscriber = new Subscriber<HttpResult<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<User> userHttpResult) {
                if(userHttpResult.status == 0){
                    User userData = userHttpResult.data;
                    user.userName = userData.userName;
                    user.mobileNo = userData.mobileNo;
                    user.addTime = userData.addTime;
                    user.collectNum = userData.collectNum;
                    user.couponNum = userData.couponNum;
                    user.score = userData.score;

                    setUserInfo(user);
                }else{
                    showCenterToast(userHttpResult.msg);
                }
            }
        };

        Map<String, String> options = new HashMap<String, String>();
        options.put("token",user.accessToken);
        StoreApplication.getStoreClient().getUserInfo(subscriber, options);
    }

    /**
     * Draws nothing while logged out; the name row falls back to the mobile number, so a userName
     * of "" shows mobileNo in both rows.
     */
    private void setUserInfo(User user){
        if(User.isLogin()) {
            if (user.userName.isEmpty()) {
                itemName.setDesc(user.mobileNo);
            } else {
                itemName.setDesc(user.userName);
            }
            itemPhoneNumber.setDesc(user.mobileNo);
            User.saveAccount(this,user);
        }
    }
}
