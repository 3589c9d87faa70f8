/*
 * Drives registration: the user types a mobile number, asks for a verification code, then submits
 * that code and a password through StoreApplication.getStoreClient(). checkAndGet and
 * checkAndRegister each build an RxJava Subscriber into the shared subscriber field and pass it
 * with a parameter map to the client. A successful register stores the returned user globally and
 * with User.saveAccount, binds a selected car, posts a Login event and opens MainActivity. The
 * views exist only after initViews has run ButterKnife.bind.
 */
package com.prilaza.store.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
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
import com.prilaza.store.model.Code;
import com.prilaza.store.ui.TimerTextView;
import com.prilaza.store.model.User;
import com.prilaza.store.util.EncryptMD5;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class RegisterActivity extends BackActivity {

    @BindView(R.id.edt_mobile_number)
    @Nullable
    EditText edtMobileNumber;
    @BindView(R.id.edt_verify)
    @Nullable
    EditText edtVerify;
    @BindView(R.id.edt_confirm_pwd)
    @Nullable
    EditText edtConfirmPwd;
    @BindView(R.id.ckb_agree)
    CheckBox ckbAgree;

    /**
     * Holds only the most recently created subscriber; every request method overwrites it,
     * including bindCar from inside the register callback.
     */
    private Subscriber subscriber;

    @OnClick(R.id.tv_view_agreement)
    void navToAgreement(){
        startActivity(new Intent(this, AgreementActivity.class));
    }

    @OnClick(R.id.btn_time)
    void getVerify(){
        checkAndGet();
    }

    @OnClick(R.id.btn_register)
    void register(){
        checkAndRegister();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Requests a verification code for the typed number; on status 0 the btn_time view counts down
     * from 60, otherwise the server message is shown.
     */
    private void checkAndGet(){
        subscriber = new Subscriber<HttpResult<Code>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult<Code> codeHttpResult) {
                if (codeHttpResult.status == 0) {
                    ((TimerTextView) findViewById(R.id.btn_time)).countDown(60);
                } else {
                    showCenterToast(codeHttpResult.msg);
                }
            }
        };

        String mobileNumber =  edtMobileNumber.getText().toString();
        // Only the length is checked, so a 10-character entry such as "1234567890" returns early
        // with a toast and sends no request.
        if(mobileNumber.length() != 11 ){
            showCenterToast(R.string.about_us);
            return;
        }
        Map<String, String> options = new HashMap<String, String>();
        options.put("mobileNo", mobileNumber);
        options.put("type","0");
        StoreApplication.getStoreClient().getVerifyCode(subscriber ,options);
    }

    /**
     * Returns silently when the agreement box is unchecked, with no request and no toast.
     */
    private void checkAndRegister(){
        if(!ckbAgree.isChecked()){
            return;
        }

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
                // The user must be stored in StoreApplication.user before bindCar runs, because
                // bindCar reads its accessToken.
                if(userHttpResult.status ==0 ){
                    StoreApplication.user = userHttpResult.data;
                    User.saveAccount(getBaseContext(), userHttpResult.data);
                    // bindCar starts a second request and replaces the subscriber field while this
                    // callback is still running.
                    if(Car.isSelected()){
                        bindCar(StoreApplication.car.id);
                    }
                    EventBus.getDefault().post(new Login());
                    startActivity(new Intent(getBaseContext(), MainActivity.class));

                }else{
                    showCenterToast(userHttpResult.msg);
                }
            }
        };

        String mobileNumber =  edtMobileNumber.getText().toString();
        String verifyCode = edtVerify.getText().toString();
        String password = edtConfirmPwd.getText().toString();
        Map<String, String> options = new HashMap<String, String>();
        options.put("mobileNo", mobileNumber);
        // Only edtConfirmPwd supplies the password, and it is sent as its EncryptMD5 encoding
        // rather than as typed.
        options.put("password", EncryptMD5.encode(password) );
        options.put("verifyCode",verifyCode);
        StoreApplication.getStoreClient().register(subscriber ,options);

    }

    /**
     * Attaches carId to the new user's token; its callbacks are empty, so the result and any error
     * are ignored.
     */
    private void bindCar(int carId){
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
        Map<String, String> options = new HashMap<String, String>();
        options.put("token",StoreApplication.user.accessToken);
        options.put("carId",String.valueOf(carId));
        StoreApplication.getStoreClient().bindCar(subscriber ,options);
    }

    public static void navigateToRegister(AppCompatActivity startingActivity) {
        Intent intent = new Intent(startingActivity, RegisterActivity.class);
        startingActivity.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_nav_login gets its own handling; every item still reaches the superclass,
        // whose result is returned.
        switch (item.getItemId()){
            case R.id.action_nav_login:
                startActivity(new Intent(this, CodeLoginActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
