/*
 * Second step of a password reset: sets a new password for the number that step one verified.
 * loadData reads the mobileNo extra. The confirm button sends the MD5 of the new password with
 * that number to forgetUpdate, and status 0 closes the screen.
 */
package com.prilaza.store.user;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.util.EncryptMD5;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ForgetPasswordTwoActivity extends BackActivity {
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_confirm_pwd)
    EditText edtConfirmPwd;

    @OnClick(R.id.btn_confirm)
    void confirm(){
        checkAndConfirm();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_password_two);
        ButterKnife.bind(this);
    }

    /**
     * Set from the mobileNo extra in loadData. It is null if the activity starts without that
     * extra.
     */
    String mobileNo;
    @Override
    protected void loadData() {
        mobileNo = getIntent().getStringExtra("mobileNo");
    }

    Subscriber subscriber;
    private void checkAndConfirm(){
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            // Status 0 closes the screen. Any other status shows the server's msg. onError is
            // empty, so a network failure stays silent.
            @Override
            public void onNext(HttpResult httpResult) {
                if(httpResult.status==0){
                    finish();
                }else{
                    showCenterToast(httpResult.msg);
                }
            }
        };
        String password = edtPwd.getText().toString();
        String confirmPassword = edtConfirmPwd.getText().toString();
        Map<String, String> options = new HashMap<>();
        options.put("password", EncryptMD5.encode(password));
        options.put("mobileNo", mobileNo);
        // A request is sent only when both entries are equal. A mismatch sends nothing and shows
        // no message. Two empty fields count as equal.
        if(password.equals(confirmPassword)){
            StoreApplication.getStoreClient().forgetUpdate(subscriber,options);
        }

    }
}
