/*
 * Takes the order to pay from one of three intent extras, shows its price, and lets the user
 * choose Alipay or WeChat. The pay button first sends the order number and payType to the server
 * through doPay. Only a status-0 reply starts the chosen channel: Alipay runs through PayHelper
 * with this activity's handler, and WeChat fetches a sign from the server and sends a PayReq.
 * Success arrives as handler message 1001 with status "9000" or as a WXSuccess EventBus event, and
 * each path opens order detail for the same order number and closes this screen.
 */
package com.prilaza.store.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.event.WXSuccess;
import com.prilaza.store.model.OrderDetail;
import com.prilaza.store.model.OrderListItem;
import com.prilaza.store.model.OrderReturn;
import com.prilaza.store.model.User;
import com.prilaza.store.model.WechatSign;
import com.prilaza.store.order.OrderDetailActivity;
import com.prilaza.store.pay.alipay.PayResult;
import com.prilaza.store.user.PwdLoginActivity;
import com.prilaza.store.util.NetUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

public class CashierActivity extends BackActivity implements PayFailedFragment.onItemClickListener {

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.ckb_alipay)
    CheckBox ckbAlipay;
    @BindView(R.id.ckb_wechat)
    CheckBox ckbWechat;

    /**
     * Handled by the handler by finishing the activity.
     */
    private static final int MSG_CLOSE_ME = 1;

    @OnClick(R.id.rl_alipay)
    public void selectAlipay() {
        ckbAlipay.setChecked(true);
        ckbWechat.setChecked(false);
    }

    @OnClick(R.id.rl_wechat)
    public void selectWechat() {
        ckbAlipay.setChecked(false);
        ckbWechat.setChecked(true);
    }

    /**
     * payType is 1 when the Alipay box is checked. Any other state, including neither box checked,
     * sends 2.
     */
    @OnClick(R.id.tv_pay_now)
    void pay() {
        if (ckbAlipay.isChecked()) {
            doPay(1);
        } else {
            doPay(2);
        }
    }

    /**
     * The type parameter only goes to the server. onNext reads the checkbox again when the reply
     * arrives to choose the channel.
     */
    private void doPay(int type) {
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
                if (httpResult.status == 0) {// success
                    if (ckbAlipay.isChecked()) {
                        PayHelper payHelper = new PayHelper(CashierActivity.this, handler);
                        payHelper.alipay(getOutTradeNo(), getTradeTitle(), getTradeDesc(), getPrice());
                    } else {
                        wechatPay();
                    }
                } else if (httpResult.status == 3) {
                    User.removeAccount(CashierActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(CashierActivity.this, PwdLoginActivity.class));
                } else {
                    showCenterToast(httpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("orderNo", getOutTradeNo());
        options.put("payType", String.valueOf(type));
        StoreApplication.getStoreClient().doPay(subscriber, options);
    }

    /**
     * Registers this activity as the listener, so the fragment's retry reaches itemClick and pays
     * again with the current checkbox state.
     */
    private void showFailedFragment() {
        PayFailedFragment payFailedFragment = new PayFailedFragment();
        payFailedFragment.setListener(this);
        payFailedFragment.show(getSupportFragmentManager(), "failed");
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the activity. It is passed to
     * PayHelper, and message 1001 carries an Alipay result string in msg.obj.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLOSE_ME:
                    finish();
                    break;
                case 1001:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 跳转订单详情，关闭当前页
                        startActivity(new Intent(CashierActivity.this, OrderDetailActivity.class)
                                .putExtra("orderNo", getOutTradeNo()));
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result only closes the cashier, without opening the order
                            // detail.
                            finish();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            showCenterToast("您已经取消了支付");
                        } else {
                            // 其他值就可以判断为支付失败
                            showFailedFragment();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private WechatSign wechatSign;
    Subscriber subscriber;
    /**
     * Created with this activity as context when the activity is constructed. It is registered in
     * initVariables and registered again with the appId from each server sign before sending.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    private void wechatPay() {
        getWechatSign();
    }

    /**
     * Sends the order number and the device IP. A status-0 reply stores the sign and passes it
     * straight to WXPay.
     */
    private void getWechatSign() {
        subscriber = new Subscriber<HttpResult<WechatSign>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<WechatSign> wechatSignHttpResult) {
                if (wechatSignHttpResult.status == 0) {
                    wechatSign = wechatSignHttpResult.data;
                    WXPay(wechatSign);
                } else if (wechatSignHttpResult.status == 3) {
                    User.removeAccount(CashierActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(CashierActivity.this, PwdLoginActivity.class));
                } else {
                    showCenterToast(wechatSignHttpResult.msg);
                }
            }
        };
        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("orderNo", getOutTradeNo());
        options.put("ip", NetUtils.GetHostIp());
        StoreApplication.getStoreClient().getWechatSign(subscriber, options);
    }

    /**
     * Copies the server sign into the PayReq field by field, with packageInfo going to
     * packageValue and noncestr to nonceStr.
     */
    private void WXPay(WechatSign wechatSign) {
        PayReq request = new PayReq();
        request.appId = wechatSign.appId;
        request.partnerId = wechatSign.partnerId;
        request.prepayId = wechatSign.prepayId;
        request.packageValue = wechatSign.packageInfo;
        request.nonceStr = wechatSign.noncestr;
        request.timeStamp = wechatSign.timestamp;
        request.sign = wechatSign.sign;
        msgApi.registerApp(wechatSign.appId);
        msgApi.sendReq(request);
    }

    OrderReturn orderReturn;
    OrderListItem orderListItem;
    OrderDetail orderDetail;

    /**
     * Uses orderReturn first, then orderListItem, then orderDetail, and an empty string when none
     * is set. For example, when opened from OrderListActivity only "orderItem" is set, so this
     * returns that item's payPrice.
     */
    private String getPrice() {
        return orderReturn != null ? String.valueOf(orderReturn.price) : orderListItem != null ? String.valueOf(orderListItem.payPrice) : orderDetail != null ? String.valueOf(orderDetail.payPrice) : "";
    }

    private String getOutTradeNo() {
        return orderReturn != null ? orderReturn.orderNo : orderListItem != null ? orderListItem.orderNo : orderDetail != null ? orderDetail.orderNo : "";
    }

    private String getTradeTitle() {
        return "示例商城商品 - " + getOutTradeNo();
    }

    private String getTradeDesc() {
        return getOutTradeNo();
    }

    /**
     * Reads all three extras; normally one is present. The EventBus registration here is paired
     * with the unregister in onDestroy.
     */
    @Override
    protected void initVariables() {
        orderReturn = getIntent().getParcelableExtra("order");
        orderListItem = getIntent().getParcelableExtra("orderItem");
        orderDetail = getIntent().getParcelableExtra("orderDetail");
        msgApi.registerApp("WECHAT_APP_ID");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any WXSuccess posted while this activity is registered opens detail for the current order
     * and closes the cashier.
     */
    @Subscribe
    public void paySuccess(WXSuccess wxSuccess) {
        startActivity(new Intent(this, OrderDetailActivity.class)
                .putExtra("orderNo", getOutTradeNo()));
        finish();
    }

    /**
     * Each non-null source overwrites the price text in turn, so the last one present decides what
     * is shown.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cashier);
        ButterKnife.bind(this);
        if (orderReturn != null) {
            tvTotalPrice.setText(orderReturn.price + "元");
        }
        if (orderListItem != null) {
            tvTotalPrice.setText(orderListItem.payPrice + "元");
        }
        if (orderDetail != null) {
            tvTotalPrice.setText(orderDetail.payPrice + "元");
        }
    }


    @Override
    protected void loadData() {

    }


    /**
     * Called back by PayFailedFragment and repeats the whole pay flow, starting with doPay.
     */
    @Override
    public void itemClick() {
        pay();
    }
}
