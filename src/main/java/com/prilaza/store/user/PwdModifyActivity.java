/*
 * Changes the signed-in user's password. confirm reads the old, new and repeated passwords. It
 * rejects a new password that equals the old one or that differs from its repeat. Otherwise it
 * sends the token and the MD5 hashes of both passwords to updatePwd. Status 0 shows success and
 * closes the screen, and status 3 signs the user out and opens password login.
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
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.User;
import com.prilaza.store.util.EncryptMD5;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class PwdModifyActivity extends BackActivity {
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @BindView(R.id.edt_confirm_pwd)
    EditText edtConfirmPwd;

    @OnClick(R.id.btn_confirm)
    void confirm(){
        checkAndConfirm();
    }

    /**
     * Captured once in initVariables. checkAndConfirm reads its accessToken, so a user must be
     * signed in when this screen opens.
     */
    User user;
    private Subscriber subscriber;
    @Override
    protected void initVariables() {
        user = StoreApplication.user;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pwd_modify);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {

    }

    private void checkAndConfirm(){
        String password = edtPwd.getText().toString();
        String newPassword = edtNewPwd.getText().toString();
        String confirmPassword = edtConfirmPwd.getText().toString();
        // This check runs first. For example, old "a1" and new "a1" show match_error even when the
        // repeat is "b2".
        if(password.equals(newPassword)){
            showCenterToast(R.string.match_error);
        }else if(newPassword.equals(confirmPassword)){
            subscriber = new Subscriber<HttpResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(HttpResult httpResult) {
                    // onError is empty, so a network failure gives no feedback and leaves the
                    // screen open.
                    if(httpResult.status==0){
                        showCenterToast(R.string.modify_success);
                        finish();
                    }else if(httpResult.status==3){
                        // session no longer valid: sign out and return to login
                        User.removeAccount(PwdModifyActivity.this);
                        StoreApplication.user = null;
                        // Passes no selection, which asks the provider to delete every cart row
                        // for the signed-out user.
                        getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI,null,null);
                        startActivity(new Intent(PwdModifyActivity.this,PwdLoginActivity.class));
                        finish();
                    }else{
                        showCenterToast(httpResult.msg);

                    }
                }
            };
            Map<String, String> options = new HashMap<>();
            options.put("token",user.accessToken);
            options.put("oldPassword",EncryptMD5.encode(password));
            options.put("newPassword",EncryptMD5.encode(newPassword));
            StoreApplication.getStoreClient().updatePwd(subscriber,options);

        }else{
            showCenterToast(R.string.no_equal);
        }
    }
}
