/*
 * Lets the user type a VIN, checks its format, then asks the store client for matching car brands.
 * The response decides where control goes next. The first match is sent to ConfirmCarActivity,
 * while no match opens MatchFailedFragment, whose item click leads to BrandListActivity. A status
 * of 3 signs the user out and opens the password login screen.
 */
package com.prilaza.store.vin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.brand.BrandListActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Brand;
import com.prilaza.store.model.User;
import com.prilaza.store.user.PwdLoginActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

public class EnterVinActivity extends BackActivity implements MatchFailedFragment.onItemClickListener {
    @BindView(R.id.edt_vin)
    EditText edtVin;

    /**
     * Holds the subscriber of the latest request, and each search replaces it.
     */
    Subscriber subscriber;

    @OnClick(R.id.btn_search)
    void search() {
        String vin = edtVin.getText().toString();
        if (!isValid(vin)) {
            showCenterToast(R.string.invalid_vin);
            return;
        }
        subscriber = new Subscriber<HttpResult<ArrayList<Brand>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<Brand>> result) {
                // Status 0: an empty list opens the no-match dialog. Otherwise only the first
                // brand is passed on to ConfirmCarActivity. Status 3 ends the session.
                if (result.status == 0) {
                    if (result.data.size() == 0) {
                        showMatchFailedFragment();
                    } else {
                        // The Brand travels as a parcelable extra under the key "brand", which is
                        // the key ConfirmCarActivity reads back.
                        startActivity(new Intent(EnterVinActivity.this, ConfirmCarActivity.class).putExtra("brand", result.data.get(0)));
                        finish();
                    }
                } else if (result.status == 3) {
                    // Clears the stored account and the in-memory user, and calls delete on the
                    // cart URI with no selection. Any status other than 0 or 3 is ignored.
                    User.removeAccount(EnterVinActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI , null, null);
                    startActivity(new Intent(EnterVinActivity.this, PwdLoginActivity.class));
                    finish();
                }
            }
        };

        StoreApplication.getStoreClient().getCarByVin(subscriber, vin);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_enter_vin);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Registers this activity as the dialog's listener so that its item click reaches itemClick
     * below.
     */
    private void showMatchFailedFragment() {
        MatchFailedFragment matchFailedFragment = new MatchFailedFragment();
        matchFailedFragment.setListener(this);
        matchFailedFragment.show(getSupportFragmentManager(), "matchFailed");
    }

    private boolean isValid(String vin) {
        // Accepts exactly 17 ASCII letters or digits, and the two lookaheads reject input made
        // only of digits or only of letters. For example, "1HGCM82633A004352" passes, but
        // seventeen '1's fails.
        Pattern pattern=Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{17}$");
        Matcher matcher =pattern.matcher(vin);
        return matcher.matches();
    }

    @Override
    public void itemClick() {
        startActivity(new Intent(this, BrandListActivity.class));
        finish();
    }
}
