/*
 * Shows a confirmation screen for the products passed in the intent and submits them as an order.
 * initVariables reads the products and their total; initViews lists the products, restores the
 * saved invoice title, shows no coupon, requests the default address and draws the prices.
 * Invoice, address and coupon choices then arrive as EventBus events and update the fields that
 * addOrder sends. initPrice redraws every amount from productPrice, the chosen coupon and the
 * credit checkbox, using getCalculateValue, getAvailableCredit and getPayPrice. A successful order
 * clears the local cart and opens the cashier screen.
 */
package com.prilaza.store.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.event.Invoice;
import com.prilaza.store.mine.SelectPacketActivity;
import com.prilaza.store.model.Address;
import com.prilaza.store.model.Coupon;
import com.prilaza.store.model.OrderReturn;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.User;
import com.prilaza.store.pay.CashierActivity;
import com.prilaza.store.ui.OrderDescItem;
import com.prilaza.store.user.PwdLoginActivity;
import com.prilaza.store.user.address.SelectAddressActivity;
import com.prilaza.store.util.SpUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

import rx.Subscriber;

public class OrderConfirmActivity extends BackActivity {

    @BindView(R.id.rv_order)
    RecyclerView rv;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNo;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    @BindView(R.id.tv_credit)
    TextView tvCredit;

    @BindView(R.id.item_invoice)
    OrderDescItem itemInvoice;

    @BindView(R.id.item_coupon)
    OrderDescItem itemCoupon;

    @BindView(R.id.ckb_select)
    CheckBox ckbSelect;

    @OnClick(R.id.item_invoice)
    void selectInvoice() {
        // InvoiceActivity replies with an Invoice event, handled by onEvent, rather than with an
        // activity result.
        startActivity(new Intent(this, InvoiceActivity.class));
    }

    @OnClick(R.id.item_coupon)
    void selectFromCouponList() {
        // The threshold extra is the current getCalculateValue amount, which already includes the
        // coupon and the fixed 10.
        startActivity(new Intent(this, SelectPacketActivity.class).putExtra("threshold", getCalculateValue()));
    }

    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;

    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;

    @BindView(R.id.tv_available_credit)
    TextView tvAvailableCredit;

    @OnClick(R.id.btn_commit)
    void commit() {
        addOrder();
    }

    private ArrayList<Product> products = new ArrayList<>();
    CartAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Snapshot of the logged-in user taken in initVariables; getAvailableCredit reads its score.
     */
    private User user;
    /**
     * Product total from the intent, 0 when the extra is missing; every amount on the screen
     * starts from it.
     */
    private double productPrice;

    @OnClick(R.id.item_address_select)
    void selectAddress() {
        startActivity(new Intent(this, SelectAddressActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so Invoice, Address and Coupon events
        // reach this activity only while it exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Invoice invoice) {
        // The title is also stored through SpUtil, so initViews shows it again the next time this
        // screen opens.
        invoiveTitle = invoice.title;
        itemInvoice.setDesc(invoice.title);
        new SpUtil(this).setTitle(invoiveTitle);
    }

    @Subscribe
    public void selectAddress(Address address) {
        // Kept for addOrder, which sends its id, and shown at once.
        this.address = address;
        initDefaultAddress(address);
    }

    @Subscribe
    public void selectCoupon(Coupon coupon) {
        initCoupon(coupon);
    }

    /**
     * A null coupon or id 0 shows "no coupon" and ¥0; id 0 also drops a coupon chosen before. Any
     * other id becomes the coupon sent with the order. Prices are redrawn because the pay amount
     * depends on the coupon.
     */
    private void initCoupon(Coupon coupon) {
        if (coupon != null) {
            if (coupon.id == 0) {
                this.coupon = null;
                tvCoupon.setText("￥ 0");
                itemCoupon.setDesc(getResources().getString(R.string.no_coupon));
            } else {
                this.coupon = coupon;
                itemCoupon.setDesc("红包 " + coupon.worth + "元");
                tvCoupon.setText("￥ " + coupon.worth);
            }
        } else {
            tvCoupon.setText("￥ 0");
            itemCoupon.setDesc(getResources().getString(R.string.no_coupon));
        }

        initPrice(productPrice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sent with the order as invoiceTitle whenever it is not null.
     */
    private String invoiveTitle;
    /**
     * Stays null until a coupon with a non-zero id arrives, and only then is a couponId sent.
     */
    private Coupon coupon;
    private Address address;
    /**
     * Holds the subscriber of the latest request; each request replaces it.
     */
    Subscriber subscriber;

    private void addOrder() {
        // Without an address no request is made, and a toast asks for one.
        Map<String, String> options = new HashMap<>();

        if (address != null) {

            int addressId = address.id;

            // Cart ids are the ids of the products passed in, sent as a JSON array string such as
            // [12,15].
            JSONArray cartIds = new JSONArray();
            for (int i = 0; i < products.size(); i++) {
                cartIds.put(products.get(i).id);
            }

            if (invoiveTitle != null) {
                options.put("invoiceTitle", invoiveTitle);
            }

            if (coupon != null) {
                options.put("couponId", String.valueOf(coupon.id));
            }

            options.put("token", StoreApplication.user.accessToken);
            options.put("addressId", String.valueOf(addressId));
            options.put("cartIds", cartIds.toString());

            // Points are sent only when the box is ticked, and the amount is the same one
            // getAvailableCredit shows at that moment.
            if (ckbSelect.isChecked()) {
                options.put("score", String.valueOf(getAvailableCredit()));
            }

            subscriber = new Subscriber<HttpResult<OrderReturn>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showCenterToast(R.string.network_error);
                }

                @Override
                public void onNext(HttpResult<OrderReturn> orderReturnHttpResult) {
                    // Status 0 deletes the whole cart table, passes the returned order to
                    // CashierActivity and closes this screen.
                    if (orderReturnHttpResult.status == 0) {
                        getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                        startActivity(new Intent(getBaseContext(), CashierActivity.class).putExtra("order", orderReturnHttpResult.data));
                        OrderConfirmActivity.this.finish();
                    } else if (orderReturnHttpResult.status == 3) {
                        User.removeAccount(OrderConfirmActivity.this);
                        StoreApplication.user = null;
                        getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                        startActivity(new Intent(OrderConfirmActivity.this, PwdLoginActivity.class));
                        OrderConfirmActivity.this.finish();
                    } else {
                        showCenterToast(orderReturnHttpResult.msg);
                    }
                }
            };
            StoreApplication.getStoreClient().addOrder(subscriber, options);
        } else {
            showCenterToast(R.string.empty_address);
        }

    }


    private void getDefaultAddress() {
        subscriber = new Subscriber<HttpResult<Address>>() {
            @Override
            public void onCompleted() {

            }

            // Errors are ignored, so the address views keep whatever they showed before.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<Address> addressHttpResult) {
                if (addressHttpResult.status == 0) {
                    address = addressHttpResult.data;
                    initDefaultAddress(address);
                } else if (addressHttpResult.status == 3) {
                    User.removeAccount(OrderConfirmActivity.this);
                    StoreApplication.user = null;
                    getContentResolver().delete(StoreContract.CART_ENTRY.CONTENT_URI, null, null);
                    startActivity(new Intent(OrderConfirmActivity.this, PwdLoginActivity.class));
                    OrderConfirmActivity.this.finish();
                } else {
                    showCenterToast(addressHttpResult.msg);
                }
            }
        };

        // Needs a logged-in user, because it reads the access token of StoreApplication.user.
        StoreApplication.getStoreClient().getDefaultAddress(subscriber, StoreApplication.user.accessToken);
    }

    private void initDefaultAddress(Address address) {
        // A null address shows the fill-in prompt and clears the phone; the address field is then
        // null too, so addOrder refuses to submit.
        if (address != null) {
            tvName.setText(address.name);
            tvPhoneNo.setText(address.phone);
            // Joins the province, city and area names and the street line directly, with no
            // separator.
            tvAddress.setText(address.provName + address.cityName + address.areaName + address.address);
        } else {
            tvName.setText(R.string.please_enter_info);
            tvPhoneNo.setText("");
            tvAddress.setText(R.string.no_complete);
        }
    }

    @Override
    protected void initVariables() {
        products = getIntent().getParcelableArrayListExtra("products");
        productPrice = getIntent().getDoubleExtra("productPrice", 0);
        user = StoreApplication.user;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);


        adapter = new CartAdapter(this, products);
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        String title = new SpUtil(this).getTitle();
        invoiveTitle = title;
        itemInvoice.setDesc(title);

        // coupon is still null here, so this shows no coupon and draws the prices once.
        initCoupon(coupon);

        getDefaultAddress();

        // Both branches redraw the prices, because getPayPrice and the credit line read the
        // checkbox state.
        ckbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    initPrice(productPrice);
                } else {
                    initPrice(productPrice);
                }
            }
        });

        initPrice(productPrice);
    }

    private void initPrice(double productPrice) {
        tvProductPrice.setText("¥ " + get2ndDouble(productPrice));
        // The credit line shows the point count and its money value, which is the point count
        // divided by 100.
        tvAvailableCredit.setText(String.format(
                getResources().getString(R.string.example_credit_available),
                getAvailableCredit(),
                String.valueOf(get2ndDouble(getAvailableCredit()) / 100)));
        if (ckbSelect.isChecked()) {
            tvCredit.setText("￥ " + get2ndDouble(getAvailableCredit() / 100d));
        } else {
            tvCredit.setText("￥ 0");
        }
        tvPayPrice.setText("￥ " + get2ndDouble(getPayPrice()));
    }

    /**
     * With the box ticked, the credit value is subtracted: productPrice 50, no coupon and 3000
     * points give 60 − 30 = 30.
     */
    private double getPayPrice() {
        double payPrice;
        if (ckbSelect.isChecked()) {
            payPrice = getCalculateValue() - (getAvailableCredit() / 100d);
        } else {
            payPrice = getCalculateValue();
        }

        return payPrice;
    }

    /**
     * Product price minus the coupon's worth, plus a fixed 10: productPrice 50 with a coupon worth
     * 5 gives 55.
     */
    private double getCalculateValue() {
        double calculateValue;

        if (coupon != null) {
            calculateValue = productPrice -
                    coupon.worth +
                    10;
        } else {
            calculateValue = productPrice + 10;
        }

        return calculateValue;
    }

    /**
     * When the amount exceeds the points' value (score / 100), all points are used. Otherwise the
     * amount rounded to cents, times 100, less one point is used, so something is still left to
     * pay: amount 60 and score 10000 give 5999 points and a pay price of 0.01.
     */
    private int getAvailableCredit() {
        int availableCredit;

        if (getCalculateValue() > user.score / 100d) {
            availableCredit = user.score;
        } else {
            availableCredit = (int) Math.round(get2ndDouble(getCalculateValue()) * 100) - 1;
        }

        return availableCredit;
    }

    /**
     * Rounds half up to two decimals from the exact binary value of the double, so 2.675, which is
     * stored as slightly less, becomes 2.67.
     */
    private double get2ndDouble(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    protected void loadData() {

    }
}
