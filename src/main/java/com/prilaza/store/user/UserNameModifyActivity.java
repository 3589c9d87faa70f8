/*
 * Lets a logged-in user change the user name: the current name is filled in first, and confirm
 * sends the edited name with the access token through updateUserName. On success the new name is
 * written to the shared user, StoreApplication.user and the saved account. A status of 3 clears
 * the saved session and the cart and opens PwdLoginActivity.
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

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class UserNameModifyActivity extends BackActivity {

    @BindView(R.id.edt_username)
    EditText edtUsername;

    Subscriber subscriber;
    User user;

    /**
     * Taps do nothing while logged out, because checkAndConfirm reads user.accessToken.
     */
    @OnClick(R.id.btn_confirm)
    void modifyUserName(){
        if(User.isLogin()) {
            checkAndConfirm();
        }
    }

    @Override
    protected void initVariables() {
        user = StoreApplication.user;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_name_modify);
        ButterKnife.bind(this);
        if(User.isLogin()) {
            edtUsername.setText(user.userName);
        }
    }

    @Override
    protected void loadData() {

    }

    private void checkAndConfirm(){
        // Declared final so that the anonymous subscriber can store it on success.
        final String username = edtUsername.getText().toString();
        // Names longer than 14 characters are rejected here: 14 characters pass and 15 show
        // name_limit, while an empty name is still sent.
        if(username.length()> 14){
            showCenterToast(R.string.name_limit);
            return;
        }

        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                // finish() only schedules the close, so the updates below still run;
                // UserCenterActivity reads StoreApplication.user on resume and shows the new name.
                if(httpResult.status == 0){
                    finish();
                    user.userName = username;
                    StoreApplication.user = user;
                    User.saveAccount(UserNameModifyActivity.this,user);
                } else if (httpResult.status == 3) {
                    User.removeAccount(UserNameModifyActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(UserNameModifyActivity.this, PwdLoginActivity.class));
                    finish();
                } else {
                    showCenterToast(httpResult.msg);
                }
            }
        };

        Map<String, String> options = new HashMap<String, String>();
        options.put("userName",username);
        options.put("token",user.accessToken);
        StoreApplication.getStoreClient().updateUserName(subscriber, options);
    }
}
