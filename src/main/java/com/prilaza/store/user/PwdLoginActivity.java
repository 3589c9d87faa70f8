/*
 * Signs a user in with a mobile number and a password, and links to the other account screens. The
 * login button sends the number, login type 1 and the MD5 of the password. On status 0 it stores
 * the user in StoreApplication and on disk, binds the selected car, posts a Login event and opens
 * MainActivity. Text links switch to code login, which replaces this screen, or open the
 * password-reset flow. The options menu opens registration.
 */
package com.prilaza.store.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.MainActivity;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.event.Login;
import com.prilaza.store.model.Car;
import com.prilaza.store.model.User;
import com.prilaza.store.util.EncryptMD5;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class PwdLoginActivity extends BackActivity {
    @BindView(R.id.edt_mobile_number)
    EditText edtMobileNumber;
    @BindView(R.id.edt_pwd)
    EditText edtPassword;

    @OnClick(R.id.tv_nav_no_pwd_login)
    void navToNoPwdLogin(){
        startActivity(new Intent(this,CodeLoginActivity.class));
        // Finishing avoids a stack of alternating login screens, because code login does the same
        // when it switches back here.
        finish();
    }

    @OnClick(R.id.tv_forget_pwd)
    void navToForgetPwd(){
        // This screen is not finished, so Back from the reset flow returns here.
        startActivity(new Intent(this,ForgetPasswordOneActivity.class));
    }

    @OnClick(R.id.btn_login)
    void login(){
        checkAndLogin();
    }

    /**
     * Holds the latest request's callback. bindCar overwrites it from inside the login's onNext.
     */
    Subscriber subscriber;
    private void checkAndLogin() {
        subscriber = new Subscriber<HttpResult<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult<User> userHttpResult) {
                // Status 0 means success. Any other status shows the server's msg, and a transport
                // failure shows the network error toast.
                if(userHttpResult.status==0){
                    StoreApplication.user = userHttpResult.data;
                    User.saveAccount(getBaseContext(),userHttpResult.data);
                    // The user must be stored first, because bindCar reads its accessToken. The
                    // car is bound only when one is selected.
                    if(Car.isSelected())bindCar(StoreApplication.car.id);
                    EventBus.getDefault().post(new Login());
                    startActivity(new Intent(getBaseContext(),MainActivity.class));
                }else{
                    showCenterToast(userHttpResult.msg);
                }
            }
        };
        String mobileNumber = edtMobileNumber.getText().toString();
        String password = edtPassword.getText().toString();
        Map<String, String> options = new HashMap<>();
        options.put("mobileNo",mobileNumber);
        options.put("type","1");
        // The password is sent only as its MD5 hash, the same encoding that the reset and modify
        // screens use.
        options.put("password",EncryptMD5.encode(password));
        StoreApplication.getStoreClient().login(subscriber,options);


    }

    /**
     * Links the selected car to the newly signed-in account. The result and any error are ignored.
     */
    private void bindCar(int carId) {
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {

            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("token",StoreApplication.user.accessToken);
        options.put("carId",String.valueOf(carId));
        StoreApplication.getStoreClient().bindCar(subscriber,options);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pwd_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pwd_login, menu);
        // Inflates the menu that holds the register action and then lets the base class add its
        // own items.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the register action is handled here. Every item, including that one, still goes on
        // to the base class.
        switch (item.getItemId()){
            case R.id.action_nav_register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
