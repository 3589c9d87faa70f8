/*
 * Signs a user in with a mobile number and an SMS verification code. The timer button runs
 * checkAndGet, which requests a type 1 code for an 11-character number and starts a 60-second
 * countdown once the server accepts. The confirm button sends the number, the code and login type
 * 2. A successful login stores the user in StoreApplication and on disk, binds the selected car,
 * posts a Login event and opens MainActivity. ButterKnife.bind in initViews must run before any
 * click handler reads the EditText fields.
 */
package com.prilaza.store.user;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class CodeLoginActivity extends BackActivity {
    @BindView(R.id.edt_mobile_number)
    EditText edtMobileNo;
    @BindView(R.id.edt_verify)
    EditText edtVerify;

    @OnClick(R.id.btn_time)
    void getVerify(){
        checkAndGet();
    }

    @OnClick(R.id.btn_confirm)
    void confirm(){
        String mobileNo = edtMobileNo.getText().toString();
        String verifyCode = edtVerify.getText().toString();
        // Status 0 means success. Any other status shows the server's msg, and a transport failure
        // shows the network error toast.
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
                if(userHttpResult.status==0){
                    StoreApplication.user = userHttpResult.data;
                    User.saveAccount(getBaseContext(), userHttpResult.data);
                    // bindCar reads the accessToken from StoreApplication.user, so the user has to
                    // be assigned above before this call. The car is bound only when one is
                    // already selected.
                    if(Car.isSelected())bindCar(StoreApplication.car.id);
                    EventBus.getDefault().post(new Login());
                    startActivity(new Intent(getBaseContext(),MainActivity.class));
                }else{
                    showCenterToast(userHttpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("mobileNo",mobileNo);
        options.put("verifyCode",verifyCode);
        // Type 2 marks this as code login. The password screen sends type 1 with an MD5 password
        // instead.
        options.put("type","2");
        StoreApplication.getStoreClient().login(subscriber,options);
    }

    /**
     * Sends the token and car id to bindCar. Its callbacks ignore both the result and any error,
     * so a failure makes no visible change. It is only valid after login has set
     * StoreApplication.user.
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

    @OnClick(R.id.tv_nav_pwd_login)
    void navToPwdLogin(){
        startActivity(new Intent(this,PwdLoginActivity.class));
        // Finishing keeps the two login screens from stacking, because each screen's switch link
        // closes itself.
        finish();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_code_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Holds the callback of the latest request. When bindCar runs from inside the login's onNext,
     * it replaces this field.
     */
    Subscriber subscriber;
    private void checkAndGet() {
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
                // The countdown starts only after the server accepts the request, so a rejected
                // number leaves the button usable.
                if (codeHttpResult.status == 0) {
                    ((TimerTextView) findViewById(R.id.btn_time)).countDown(60);
                } else {
                    showCenterToast(codeHttpResult.msg);
                }
            }
        };
        String mobileNumber = edtMobileNo.getText().toString();
        // Only exactly 11 characters pass. Anything else, including an empty field, shows a toast
        // and sends no request.
        if(mobileNumber.length()!=11){
            showCenterToast(R.string.about_us);
        }else{
            Map<String, String> options = new HashMap<>();
            options.put("mobileNo",mobileNumber);
            // Type 1 is the code purpose for login. The password-reset screen requests type 2.
            options.put("type","1");
            StoreApplication.getStoreClient().getVerifyCode(subscriber,options);
        }

    }

}
