/*
 * First step of a password reset: the user proves they own a mobile number with an SMS code. The
 * timer button requests a type 2 code for an 11-character number and starts a 60-second countdown
 * on success. The continue button sends the number and code to the forget endpoint. On status 0 it
 * opens ForgetPasswordTwoActivity and passes the number as the mobileNo extra. The subscriber
 * field holds whichever request was started last.
 */
package com.prilaza.store.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Code;
import com.prilaza.store.ui.TimerTextView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ForgetPasswordOneActivity extends BackActivity {
    @BindView(R.id.edt_mobile_number)
    EditText edtMobileNo;

    @BindView(R.id.edt_verify)
    EditText edtVerify;

    @OnClick(R.id.btn_time)
    void send(){
        checkAndGet();
    }

    @OnClick(R.id.btn_continue)
    void confirm(){
        checkAndVerify();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_password_one);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {

    }

    Subscriber subscriber;
    private void checkAndGet(){
        subscriber = new Subscriber<HttpResult<Code>>() {
            @Override
            public void onCompleted() {

            }

            // onError does nothing, so a failed request leaves the screen unchanged and shows no
            // message.
            @Override
            public void onError(Throwable e) {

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
        String mobileNo = edtMobileNo.getText().toString();
        // Any length other than exactly 11, including an empty field, shows a toast and sends no
        // request.
        if(mobileNo.length()!=11){
            showCenterToast(R.string.about_us);
        }else{
            Map<String, String> options = new HashMap<>();
            options.put("mobileNo",mobileNo);
            // Type 2 is the reset purpose for the code. Login by code requests type 1.
            options.put("type","2");
            StoreApplication.getStoreClient().getVerifyCode(subscriber,options);
        }

    }

    private void checkAndVerify() {
        // final so that the anonymous subscriber can pass the same number to step two.
        final String mobileNo = edtMobileNo.getText().toString();
        String verifyCode = edtVerify.getText().toString();
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if(httpResult.status==0){
                    // Closing this screen first means Back from step two does not return to code
                    // entry. startActivity still works afterwards because the activity is only
                    // marked as finishing.
                    finish();
                    startActivity(new Intent(ForgetPasswordOneActivity.this,ForgetPasswordTwoActivity.class).putExtra("mobileNo",mobileNo));
                }else{
                    showCenterToast(httpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("mobileNo",mobileNo);
        options.put("verifyCode",verifyCode);
        StoreApplication.getStoreClient().forget(subscriber,options);

    }
}
