/*
 * Splash screen that builds a request header (a PostHeader) from device, network and package
 * details, stores it in StoreApplication.postHeader and saves it, then opens MainActivity after
 * four seconds and closes itself. loadData starts the flow through getDeviceInfo. getDeviceInfo
 * collects the details at once when READ_PHONE_STATE is already granted; otherwise it asks for the
 * permission, and onRequestPermissionsResult resumes collection on a grant. On a denial only a
 * Snackbar appears, and getDeviceToHeader and its timer are not run. mLayout must be set by
 * initViews before a permission result arrives, because both Snackbars are anchored to it.
 */
package com.prilaza.store;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.prilaza.store.activity.BaseActivity;
import com.prilaza.store.model.PostHeader;
import com.prilaza.store.util.NetUtils;

/*
启动页，获取设备信息
 */
public class SplashActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String TAG = "SplashActivity";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so that
     * results for other codes go to the superclass.
     */
    private static final int REQUEST_PHONE_STATE = 0;

    /**
     * Anchor view for the permission Snackbars; it stays null until initViews looks it up.
     */
    private View mLayout;

    /**
     * Collects the device info if the android.permission.READ_PHONE_STATE permission
     * is granted, otherwise requests the permission.
     */
    public void getDeviceInfo() {

        Log.i(TAG, "Checking permission.");
        // Check if the phone state permission is already available.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Phone state permission has not been granted.
            requestPhoneStatePermission();
        } else {
            // Phone state permission is already available.
            Log.i(TAG,
                    "phone State permission has already been granted.");
            // Permission is already held, so the header can be built immediately without waiting
            // for a callback.
            getDeviceToHeader();
        }
    }

    /**
     * Builds a new header on every call rather than editing the stored one. It copies tokenId and
     * userId from the existing global header, so a saved login survives the refresh. It then
     * publishes the header, saves it and schedules navigation.
     */
    private void getDeviceToHeader(){
        PostHeader mPostheader = new PostHeader();
        mPostheader.devModel = Build.MODEL;
        mPostheader.devVer = Build.VERSION.RELEASE;
        mPostheader.devPlat = "1";

        mPostheader.ipAddr = NetUtils.GetHostIp();

        TelephonyManager tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
        // getDeviceId requires READ_PHONE_STATE, which is why both callers reach this method only
        // after the permission check or grant.
        mPostheader.devNo = tm.getDeviceId();

        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package details; only versionCode is read and turned into a
            // string. If the lookup throws, softVer is not set, and the header is still published
            // and saved.
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            mPostheader.softVer = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The global header may be null on a first run with nothing saved; in that case the new
        // header has no token or user id.
        if (StoreApplication.postHeader!=null){
            mPostheader.tokenId = StoreApplication.postHeader.tokenId;
            mPostheader.userId = StoreApplication.postHeader.userId;
        }
        // The header is published in memory first and then saved, so code running later in this
        // process and code in the next launch both see the same values.
        StoreApplication.postHeader=mPostheader;
        PostHeader.saveHeader(getApplicationContext(),mPostheader);

        // The timer runs for 4000 ms with a tick every 1000 ms; the ticks do nothing, and only
        // onFinish acts, once.
        new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                MainActivity.navigateToMain(SplashActivity.this);
                finish();
                // Called right after finish() with zero animations, so the splash disappears
                // without a transition.
                overridePendingTransition(0, 0);
            }
        }.start();
    }

    /**
     * Both branches send the same request; the rationale check only changes what gets logged.
     */
    private void requestPhoneStatePermission() {
        Log.i(TAG, "READ_PHONE_STATE  permission has NOT been granted. Requesting permission.");
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_PHONE_STATE)) {
            Log.i(TAG,
                    "Displaying READ_PHONE_STATE permission rationale to provide additional context.");
            // The user denied the request previously; request it again.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PHONE_STATE);
        } else {
            // READ_PHONE_STATE permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PHONE_STATE) {
            // Received permission result for phone state permission.
            Log.i(TAG, "Received response for Phone State permission request.");
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Phone state permission has been granted, device info can be collected
                Log.i(TAG, "Phone State permission has now been granted. Showing preview.");
                // Confirms the grant before building the header, which also starts the navigation
                // timer.
                Snackbar.make(mLayout, R.string.permision_available_phone_state,
                        Snackbar.LENGTH_SHORT).show();
                getDeviceToHeader();
            } else {
                Log.i(TAG, "Phone State permission was NOT granted.");
                Snackbar.make(mLayout, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
            }
        } else {
            // Results for any other request code go to the superclass unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before findViewById, or the anchor lookup finds nothing.
        setContentView(R.layout.activity_splash);
        mLayout = findViewById(R.id.sample_main_layout);
    }

    @Override
    protected void loadData() {
        // Entry point of the splash flow; every path to MainActivity goes through getDeviceInfo.
        getDeviceInfo();
    }
}
