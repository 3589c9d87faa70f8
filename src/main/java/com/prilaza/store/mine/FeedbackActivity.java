/*
 * Sends the text typed into edt_feedback through addAdvice when btn_send is clicked. Empty text
 * only shows a toast. Otherwise the request carries the content and, when a user is signed in, the
 * token. A status 0 reply closes the screen. Status 3 clears the session and opens the login.
 * Other statuses show the server's message.
 */
package com.prilaza.store.mine;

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
import com.prilaza.store.user.PwdLoginActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class FeedbackActivity extends BackActivity {

    @BindView(R.id.edt_feedback)
    EditText edtFeedback;

    @OnClick(R.id.btn_send)
    void addAdvice() {
        String content = edtFeedback.getText().toString();
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.status == 0) {
                    finish();
                } else if (httpResult.status == 3) {
                    // Status 3 clears the stored account, the in-memory user and every cart row
                    // before the login opens.
                    User.removeAccount(FeedbackActivity.this);

                    StoreApplication.user = null;
                    FeedbackActivity.this.getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(FeedbackActivity.this, PwdLoginActivity.class));
                    finish();
                } else {
                    showCenterToast(httpResult.msg);
                }
            }
        };
        // Only an empty string is refused; text made of spaces is still sent.
        if (content.isEmpty()) {
            showCenterToast(R.string.feedback_empty);
        } else {
            Map<String, String> options = new HashMap<>();
            // Without a signed-in user the advice is sent with no token.
            if (StoreApplication.user != null) {
                options.put("token", StoreApplication.user.accessToken);
            }
            options.put("content", content);
            StoreApplication.getStoreClient().addAdvice(subscriber, options);
        }
    }

    /**
     * Overwritten on each send.
     */
    Subscriber subscriber;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {

    }

}
