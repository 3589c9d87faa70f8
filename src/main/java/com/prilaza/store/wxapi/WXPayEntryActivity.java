/*
 * Receives WeChat payment results. initVariables creates the API object. loadData, and onNewIntent
 * for a reused screen, pass the intent to handleIntent, which calls back onReq or onResp. onResp
 * acts only on pay responses but finishes the activity after any response.
 */
package com.prilaza.store.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.prilaza.store.R;
import com.prilaza.store.activity.BaseActivity;
import com.prilaza.store.event.WXSuccess;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands its pay result to this screen. Success posts WXSuccess for CashierActivity; any
 * other answer tells the user the payment failed. Either way the screen closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void initVariables() {
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types show nothing but still close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The success event carries no data, so subscribers learn only that the payment
                // went through.
                EventBus.getDefault().post(new WXSuccess());
            } else {
                showCenterToast(R.string.order_pay_failed);
            }
        }
        finish();
    }
}
