/*
 * Shows one order, fetched by the order number that comes from the launching intent. initViews
 * sets the layout and binds the view fields, and loadData sends a detail request whose response
 * fills the screen through initOrderDetail. The cancel button sends a cancel request for the
 * loaded order; on success it marks the order canceled locally and re-renders. The pay button
 * opens the cashier screen with the loaded detail. Both requests share one status handling: 0 is
 * success, 3 clears the stored account and cart and opens password login, and any other status
 * shows the server message.
 */
package com.prilaza.store.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.OrderDetail;
import com.prilaza.store.model.User;
import com.prilaza.store.pay.CashierActivity;
import com.prilaza.store.ui.TimerTextView;
import com.prilaza.store.user.PwdLoginActivity;
import com.prilaza.store.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class OrderDetailActivity extends BackActivity {
    @BindView(R.id.rv_order)
    RecyclerView rv;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_delivery_fee)
    TextView tvDelieveryFee;
    @BindView(R.id.tv_actual_price)
    TextView tvActualPrice;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.rl_pay)
    View rlPay;
    @BindView(R.id.iv_pay_way)
    ImageView ivPayWay;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.ll_pay)
    View llPay;
    @BindView(R.id.tv_remain_time)
    TimerTextView tvRemainTime;

    /**
     * Read from the intent key orderNo and sent with the detail request; cancel uses the number
     * from the loaded detail instead.
     */
    String orderNo;
    /**
     * Holds the subscriber of the most recent request; each new request replaces it.
     */
    Subscriber subscriber;
    ItemAdapter adapter;
    /**
     * Null until a status-0 detail response arrives; cancel and payNow read it.
     */
    OrderDetail orderDetail;
    private LinearLayoutManager layoutManager;

    @Override
    protected void initVariables() {
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Created here but attached to the list only in initOrderDetail, so it has to exist before
        // the first response is rendered.
        layoutManager = new LinearLayoutManager(this);
    }

    @Override
    protected void loadData() {
        getOderDetail();
    }

    private void getOderDetail() {
        subscriber = new Subscriber<HttpResult<OrderDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<OrderDetail> orderDetailHttpResult) {
                // The detail is stored in the field before rendering because cancel and payNow
                // read it later.
                if (orderDetailHttpResult.status == 0) {
                    orderDetail = orderDetailHttpResult.data;
                    initOrderDetail(orderDetail);
                } else if (orderDetailHttpResult.status == 3) {
                    // Status 3: drop the account and send the user back to login
                    User.removeAccount(OrderDetailActivity.this);
                    // The global user is cleared too, so later reads of StoreApplication.user see
                    // the logged-out state.
                    StoreApplication.user = null;
                    // 删除购物车
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(OrderDetailActivity.this, PwdLoginActivity.class));
                    finish();
                } else {
                    showCenterToast(orderDetailHttpResult.msg);
                }
            }
        };

        // The request carries the stored user's access token and the order number taken from the
        // intent.
        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("orderNo", orderNo);

        StoreApplication.getStoreClient().getOrderDetail(subscriber, options);
    }

    private void initOrderDetail(OrderDetail orderDetail) {
        tvOrderNo.setText(orderDetail.orderNo);
        // Only statuses 0, 1, 2, 10 and 11 are handled, and the pay bar is visible only for 0. Any
        // other value leaves the status text and the pay bar as they were.
        switch (orderDetail.status) {
            case 0:
                tvOrderStatus.setText(R.string.status_unpaid);
                llPay.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvOrderStatus.setText(R.string.status_undelivered);
                llPay.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderStatus.setText(R.string.status_delivered);
                llPay.setVisibility(View.GONE);
                break;
            case 10:
                tvOrderStatus.setText(R.string.status_over);
                llPay.setVisibility(View.GONE);
                break;
            case 11:
                tvOrderStatus.setText(R.string.status_canceled);
                llPay.setVisibility(View.GONE);
                break;
        }
        tvName.setText(orderDetail.address.name);
        tvPhoneNo.setText(orderDetail.address.phone);
        StringBuilder stringBuilder = new StringBuilder();
        // The address parts are joined with no separator, so province P, city C, area A and street
        // S show as PCAS.
        stringBuilder.append(orderDetail.address.provName)
                .append(orderDetail.address.cityName)
                .append(orderDetail.address.areaName)
                .append(orderDetail.address.address);
        tvAddress.setText(stringBuilder.toString());

        // A new adapter is built on each call, so re-rendering after a cancel replaces the list's
        // adapter rather than updating the old one.
        adapter = new ItemAdapter(this, orderDetail.items, true);
        rv.setAdapter(adapter);
        rv.setLayoutManager(layoutManager);

        // The server values are shown as given after the ¥ sign and a space, with no formatting or
        // rounding here.
        tvTotalPrice.setText("¥ " + orderDetail.price);
        tvCoupon.setText("¥ " + orderDetail.coupon);
        tvDelieveryFee.setText("¥ " + orderDetail.deliverFee);
        tvCredit.setText("¥ " + orderDetail.score);
        tvActualPrice.setText("¥ " + orderDetail.payPrice);
        // addTime is in seconds
        tvAddTime.setText(DateUtils.dateTimeFromTime(orderDetail.addTime * 1000L));
        // The timer gets the same seconds value unscaled. The date text above multiplies by 1000L
        // in long arithmetic instead, so 1500000000 seconds becomes 1500000000000 ms without int
        // overflow.
        tvRemainTime.setTimes(orderDetail.addTime);
        tvRemainTime.beginRun();
        // payType 0 hides the payment row, and 1, 2 and 3 each pick an icon. Any other nonzero
        // value shows the row with whatever image it already had.
        if (orderDetail.payType != 0) {
            rlPay.setVisibility(View.VISIBLE);
            switch (orderDetail.payType) {
                case 1:
                    ivPayWay.setImageResource(R.drawable.ic_alipay);
                    break;
                case 2:
                    ivPayWay.setImageResource(R.drawable.ic_wechat);
                    break;
                case 3:
                    ivPayWay.setImageResource(R.drawable.ic_union);
                    break;
            }
        } else {
            rlPay.setVisibility(View.GONE);
        }
        // An empty invoice title is shown as fixed placeholder text instead of a blank.
        if(orderDetail.invoiceTitle.isEmpty()) {
            tvInvoice.setText("无");
        } else {
            tvInvoice.setText(orderDetail.invoiceTitle);
        }
    }

    @OnClick(R.id.tv_cancel)
    void cancelOrder() {
        cancel();
    }

    @OnClick(R.id.tv_pay_now)
    void payNow() {
        // Hands the whole loaded detail to the cashier screen, not just the order number.
        startActivity(new Intent(this, CashierActivity.class).putExtra("orderDetail", orderDetail));
    }

    private void cancel() {
        // Taken from the loaded detail rather than the intent field; this local shadows the field
        // of the same name.
        final String orderNo = orderDetail.orderNo;
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                // On success the status is set to 11 locally instead of refetching, and
                // re-rendering through initOrderDetail then shows the canceled text and hides the
                // pay bar.
                if (httpResult.status == 0) {
                    // 11 = canceled
                    orderDetail.status = 11;
                    initOrderDetail(orderDetail);
                } else if (httpResult.status == 3) {
                    // Same logout path as the detail request: the account, global user and cart
                    // are cleared before login opens.
                    User.removeAccount(OrderDetailActivity.this);
                    StoreApplication.user = null;
                    // 删除购物车
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(OrderDetailActivity.this, PwdLoginActivity.class));
                    finish();
                } else {
                    showCenterToast(httpResult.msg);
                }
            }
        };

        Map<String, String> options = new HashMap<>();
        options.put("token", StoreApplication.user.accessToken);
        options.put("orderNo", orderNo);

        StoreApplication.getStoreClient().cancelOrder(subscriber, options);
    }
}
