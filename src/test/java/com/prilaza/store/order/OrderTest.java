/*
 * Drives the store's order screens under Robolectric against the server at API. It covers
 * confirming an order from the cart with an address, coupon, credits and invoice, then paying at
 * the cashier with Alipay or WeChat, then browsing, cancelling and paying orders from the lists
 * and the detail screen. Each test logs a user in, seeds server data with call, starts screens
 * with start, and reaches screens the app opens through follow. Checks wait through waitFor or
 * waitText because the screens load asynchronously. Prices rest on 189 for product 3 and 45 for
 * product 4 plus a 10 delivery fee, so one of each and a second of product 4 come to 279 and pay
 * 289.
 */
package com.prilaza.store.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.prilaza.store.MainActivity;
import com.prilaza.store.R;
import com.prilaza.store.TestSupport;
import com.prilaza.store.cart.CartListActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.mine.SelectPacketActivity;
import com.prilaza.store.model.OrderReturn;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.User;
import com.prilaza.store.pay.CashierActivity;
import com.prilaza.store.user.address.SelectAddressActivity;
import com.prilaza.store.util.EncryptMD5;
import com.prilaza.store.util.SpUtil;
import com.prilaza.store.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Confirm order, pay, orders, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends TestSupport {
    /** Starts a screen and allows what it asks for. */
    @Override
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = super.start(cls, intent);
        // Only the latest permission request is answered. It is granted in the shadow application
        // so later checks pass, then reported to the activity as granted so the activity continues
        // as if the user had accepted.
        PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (req != null) {
            shadowOf(a.getApplication()).grantPermissions(req.requestedPermissions);
            a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        return a;
    }

    /** Waits for the app to start cls, then starts it from that Intent. */
    private <T extends Activity> T follow(Class<T> cls) {
        // A one-slot array lets the lambda store the match. The loop drains every started Intent
        // and keeps the last one for cls, so other Intents in the queue are discarded.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        // Robolectric only records the Intent, so the target screen exists once start builds it
        // here with that Intent's extras.
        return start(cls, found[0]);
    }

    /** A tap; idling lets ButterKnife's debounce take the next tap. */
    private static void click(View v) {
        v.performClick();
        frames();
    }

    private static void waitText(Activity a, int id, String expected) {
        // Rechecks after each round of frames, so it passes only once the asynchronous load has
        // set exactly this string.
        waitFor(() -> { frames(); return text(a, id).equals(expected); });
    }

    private static View row(RecyclerView rv, int position) {
        // The holder is null for a position not laid out yet, which makes this throw; callers wait
        // for rows and run frames first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitRows(RecyclerView rv, int count) {
        // Waits on the adapter's count, not on laid-out children, so a caller reading a row still
        // needs frames afterwards.
        waitFor(() -> { frames(); return rv.getAdapter() != null && rv.getAdapter().getItemCount() == count; });
    }

    private static void addAddress(User u) {
        call(API + "address/add", "token", u.accessToken, "name", "张三", "phone", "13800000000",
                "provName", "浙江省", "cityName", "杭州市", "areaName", "西湖区", "address", "文三路1号");
    }

    private static void fillCart(User u, String carts) {
        call(API + "shoppingcart/modify", "token", u.accessToken, "carts", carts);
    }

    private static JsonObject data(String json) {
        // Unwraps the data object from the server's JSON envelope.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }

    private static JsonObject order(User u, String no) {
        // Reads the order straight from the server, so tests check stored prices and status rather
        // than only what a screen shows.
        return data(call(API + "order/ptinfo", "token", u.accessToken, "orderNo", no));
    }

    /** An order made on the server directly: product 3 (189) + 2 x product 4 (45), pays 289. */
    private static String newOrder(User u) {
        // order/addpt needs both cart rows and the default address, so callers run addAddress
        // first or address.get fails; each call yields a new order number.
        fillCart(u, "[{\"product_id\":3,\"num\":1},{\"product_id\":4,\"num\":2}]");
        JsonObject address = data(call(API + "address/mydefault", "token", u.accessToken));
        return data(call(API + "order/addpt", "token", u.accessToken, "addressId", address.get("id").getAsString(),
                "cartIds", "[3,4]")).get("order_no").getAsString();
    }

    private static Fragment failedDialog(AppCompatActivity a) {
        // The payment failure dialog is found by its tag, so null means none is showing.
        return a.getSupportFragmentManager().findFragmentByTag("failed");
    }

    /**
     * Traces the price through the full flow. The goods come to 279 and pay 289 with the fee; the
     * coupon worth 20 takes that to 269; 500 credits at 100 per yuan take off 5 more, leaving 264
     * on the cashier and on the server.
     */
    @Test
    public void confirmFromCartToCashier() {
        User u = login();
        addAddress(u);
        fillCart(u, "[{\"product_id\":3,\"num\":1},{\"product_id\":4,\"num\":2}]");
        CartListActivity cart = start(CartListActivity.class, null);
        waitRows(cart.findViewById(R.id.rv_cart), 2);
        click(cart.findViewById(R.id.ckb_all));
        // The total appears once the select-all box checks every row: 189 + 2 × 45 = 279.
        waitText(cart, R.id.tv_total_price, "¥ 279.0");
        // On the cart screen this tap opens order confirmation, which follow then starts.
        click(cart.findViewById(R.id.tv_add_to_cart));

        OrderConfirmActivity confirm = follow(OrderConfirmActivity.class);
        waitText(confirm, R.id.tv_name, "张三");
        assertEquals("浙江省杭州市西湖区文三路1号", text(confirm, R.id.tv_address));
        assertEquals(2, ((RecyclerView) confirm.findViewById(R.id.rv_order)).getAdapter().getItemCount());
        assertEquals("¥ 279.0", text(confirm, R.id.tv_product_price));
        // The pay price uses a full-width yuan sign, unlike the product price, and the strings
        // must match exactly.
        assertEquals("￥ 289.0", text(confirm, R.id.tv_pay_price));
        // A new user holds 500 credits, offered as 5 yuan.
        assertEquals("可用500积分，抵扣5.0元", text(confirm, R.id.tv_available_credit));

        click(confirm.findViewById(R.id.item_coupon));
        SelectPacketActivity packets = follow(SelectPacketActivity.class);
        RecyclerView coupons = packets.findViewById(R.id.rv_coupon);
        waitRows(coupons, 3);
        click(row(coupons, 1).findViewById(R.id.rl_content_wrapper)); // worth 20, threshold 199
        assertTrue(packets.isFinishing());
        // 289 passes the threshold of 199, so the coupon is accepted and the selector closes: 289
        // − 20 = 269.
        waitText(confirm, R.id.tv_pay_price, "￥ 269.0");
        assertEquals("￥ 20", text(confirm, R.id.tv_coupon));

        // Checking the credit box applies the 5 yuan: 269 − 5 = 264.
        click(confirm.findViewById(R.id.ckb_select));
        assertEquals("￥ 5.0", text(confirm, R.id.tv_credit));
        assertEquals("￥ 264.0", text(confirm, R.id.tv_pay_price));

        click(confirm.findViewById(R.id.item_invoice));
        InvoiceActivity invoice = follow(InvoiceActivity.class);
        ((EditText) invoice.findViewById(R.id.edt_invoice)).setText("示例公司");
        // Saving shows the title on the confirm row and also persists it through SpUtil.
        click(invoice.findViewById(R.id.btn_save));
        assertTrue(invoice.isFinishing());
        assertEquals("示例公司", ((TextView) confirm.findViewById(R.id.item_invoice).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("示例公司", new SpUtil(confirm).getTitle());

        click(confirm.findViewById(R.id.tv_commit));
        CashierActivity cashier = follow(CashierActivity.class);
        // Committing finishes the confirm screen as it opens the cashier.
        assertTrue(confirm.isFinishing());
        assertEquals("264.0元", text(cashier, R.id.tv_total_price));
        // The cashier receives the created order as a parcel, and its number is used to read the
        // server's record.
        OrderReturn sent = cashier.getIntent().getParcelableExtra("order");
        JsonObject o = order(u, sent.orderNo);
        // The server keeps the goods price of 279 apart from the paid 264 and the coupon value of
        // 20.
        assertEquals(279.0, o.get("price").getAsDouble(), 0);
        assertEquals(264.0, o.get("pay_price").getAsDouble(), 0);
        assertEquals(20, o.get("coupon").getAsInt());
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("orderNo", sent.orderNo));
        // The detail screen shows the 5 yuan of credits spent, without decimals.
        waitText(detail, R.id.tv_credit, "¥ 5");
        assertEquals("示例公司", o.get("invoice_title").getAsString());
        // Spending the credits takes the user's score from 500 to 0.
        assertEquals(0, data(call(API + "user/info", "token", u.accessToken)).get("score").getAsInt());
        // The local cart table is empty after the order is made.
        android.database.Cursor local = RuntimeEnvironment.getApplication().getContentResolver()
                .query(StoreContract.CART_ENTRY.CONTENT_URI, null, null, null, null);
        assertEquals(0, local.getCount());
    }

    /** No address: toast; a chosen one is used. Coupons at or over the threshold can't be chosen; "none" drops the coupon. */
    @Test
    public void confirmAddressAndCouponRules() {
        User u = login();
        fillCart(u, "[{\"product_id\":4,\"num\":1},{\"product_id\":12,\"num\":1}]");
        // Products are built by hand and the screen gets productPrice 120 directly, so
        // confirmation opens without the cart screen.
        ArrayList<Product> products = new ArrayList<>();
        for (int id : new int[]{4, 12}) {
            Product p = new Product();
            p.id = id;
            p.productId = id;
            p.num = 1;
            products.add(p);
        }
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderConfirmActivity.class).putExtra("products", products).putExtra("productPrice", 120.0));
        // With no address saved the screen shows its placeholder, and a toast refuses the commit.
        waitText(confirm, R.id.tv_name, "请填写收货人信息");
        click(confirm.findViewById(R.id.tv_commit));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        addAddress(u);
        // The address tapped in SelectAddressActivity is sent back and fills the confirm screen.
        click(confirm.findViewById(R.id.rl_select_address));
        SelectAddressActivity select = follow(SelectAddressActivity.class);
        RecyclerView addresses = select.findViewById(R.id.rv_address);
        waitRows(addresses, 1);
        click(row(addresses, 0).findViewById(R.id.rl_content_wrapper));
        assertEquals("张三", text(confirm, R.id.tv_name));

        click(confirm.findViewById(R.id.item_coupon));
        SelectPacketActivity packets = follow(SelectPacketActivity.class);
        // The selector gets the current pay price as its threshold: 120 for goods plus the 10 fee
        // makes 130.
        assertEquals(130.0, packets.getIntent().getDoubleExtra("threshold", 0), 0);
        RecyclerView coupons = packets.findViewById(R.id.rv_coupon);
        waitRows(coupons, 3);
        // Coupons that need 499 and 199 exceed 130, so tapping them leaves the selector open.
        click(row(coupons, 0).findViewById(R.id.rl_content_wrapper)); // threshold 499
        click(row(coupons, 1).findViewById(R.id.rl_content_wrapper)); // threshold 199
        assertFalse(packets.isFinishing());
        click(row(coupons, 2).findViewById(R.id.rl_content_wrapper)); // worth 10, threshold 99
        assertTrue(packets.isFinishing());
        // The coupon worth 10 brings 130 down to 120.
        assertEquals("￥ 120.0", text(confirm, R.id.tv_pay_price));

        click(confirm.findViewById(R.id.item_coupon));
        packets = follow(SelectPacketActivity.class);
        // Choosing none clears the coupon and restores the price of 130.
        click(packets.findViewById(R.id.btn_none));
        assertEquals("不使用红包", ((TextView) confirm.findViewById(R.id.item_coupon).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("￥ 130.0", text(confirm, R.id.tv_pay_price));

        click(confirm.findViewById(R.id.tv_commit));
        CashierActivity cashier = follow(CashierActivity.class);
        assertEquals("130.0元", text(cashier, R.id.tv_total_price));
        // The server stores the missing coupon as 0.
        assertEquals(0, order(u, ((OrderReturn) cashier.getIntent().getParcelableExtra("order")).orderNo).get("coupon").getAsInt());
    }

    /**
     * Opens the cashier on an existing order at 289, the amount newOrder's cart comes to, without
     * going through confirmation.
     */
    private CashierActivity cashier(String no) {
        OrderReturn r = new OrderReturn();
        r.orderNo = no;
        r.price = 289.0;
        return start(CashierActivity.class, new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class).putExtra("order", r));
    }

    /**
     * Alipay is the default method. With the order left unpaid, the cashier shows the failure
     * dialog, the server records pay_type 1 and status 0, and a retry replaces the dialog with a
     * new one.
     */
    @Test
    public void alipayUnpaidShowsFailureAndRetries() {
        User u = login();
        addAddress(u);
        String no = newOrder(u);
        CashierActivity cashier = cashier(no);
        assertEquals("289.0元", text(cashier, R.id.tv_total_price));
        click(cashier.findViewById(R.id.tv_pay_now));
        waitFor(() -> failedDialog(cashier) != null);
        assertEquals(1, order(u, no).get("pay_type").getAsInt());
        assertEquals(0, order(u, no).get("status").getAsInt());

        Fragment first = failedDialog(cashier);
        frames();
        // The dialog must be at least 280 dp wide, converted to pixels by the screen density.
        assertTrue(first.getView().getWidth() >= 280 * cashier.getResources().getDisplayMetrics().density);
        click(first.getView().findViewById(R.id.btn_again));
        // A retry has to show a different dialog instance, not leave the first one in place.
        waitFor(() -> failedDialog(cashier) != null && failedDialog(cashier) != first);
        click(failedDialog(cashier).getView().findViewById(R.id.btn_close));
        frames();
        // Closing removes the dialog but leaves the cashier open for another try.
        assertNull(failedDialog(cashier));
        assertFalse(cashier.isFinishing());
    }

    /**
     * Choosing WeChat unchecks Alipay. The result screen settles the outcome from the PayResp it
     * is started with.
     */
    @Test
    public void wechatUnpaidThenPaid() {
        User u = login();
        addAddress(u);
        String no = newOrder(u);
        CashierActivity cashier = cashier(no);
        click(cashier.findViewById(R.id.rl_wechat));
        assertTrue(((CheckBox) cashier.findViewById(R.id.ckb_wechat)).isChecked());
        assertFalse(((CheckBox) cashier.findViewById(R.id.ckb_alipay)).isChecked());
        click(cashier.findViewById(R.id.tv_pay_now));

        // The result screen the app starts after paying reports failure here and closes, while the
        // cashier stays open; the order is marked pay_type 2.
        WXPayEntryActivity failed = follow(WXPayEntryActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        assertFalse(cashier.isFinishing());
        assertEquals(2, order(u, no).get("pay_type").getAsInt());

        // errCode 0 is WeChat's success code. Writing the response into a Bundle gives the extras
        // the result screen reads.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        WXPayEntryActivity paid = start(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b));
        assertTrue(paid.isFinishing());
        // On success the result screen opens the order's detail and the cashier finishes.
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        assertEquals(no, detail.getIntent().getStringExtra("orderNo"));
        assertTrue(cashier.isFinishing());
    }

    /**
     * Two unpaid orders are listed newest first. One is cancelled from the list, which sets server
     * status 11. The other is opened, sent to the cashier, and cancelled from its detail.
     */
    @Test
    public void ordersFromMineListCancelPayDetail() {
        User u = login();
        addAddress(u);
        String older = newOrder(u);
        String newer = newOrder(u);
        MainActivity main = start(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(2).select();
        frames();
        click(main.findViewById(R.id.ll_order_unpaid));
        OrderListActivity list = follow(OrderListActivity.class);
        assertEquals("待付款列表", list.getSupportActionBar().getTitle());
        RecyclerView rv = list.findViewById(R.id.rv_order);
        waitRows(rv, 2);
        frames();
        assertEquals("订单编号: " + newer, ((TextView) row(rv, 0).findViewById(R.id.tv_order_no)).getText().toString());
        // One of product 3 and two of product 4 count as 3 items.
        assertEquals("共3件商品", ((TextView) row(rv, 0).findViewById(R.id.tv_total_count)).getText().toString());
        assertEquals("实付: ¥289.0", ((TextView) row(rv, 0).findViewById(R.id.tv_actual_price)).getText().toString());
        // A fresh order has 90 minutes to be paid, so the countdown reads 90:00 or a little less,
        // matched as any minute in the 80s.
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.tv_remain_time)).getText().toString().matches("剩余时间: (90分00|8\\d分\\d\\d)秒"));

        click(row(rv, 0).findViewById(R.id.btn_cancel));
        // Cancelling drops the row from the unpaid list.
        waitFor(() -> { frames(); return rv.getAdapter().getItemCount() == 1; });
        assertEquals(11, order(u, newer).get("status").getAsInt());
        assertEquals("订单编号: " + older, ((TextView) row(rv, 0).findViewById(R.id.tv_order_no)).getText().toString());

        click(row(rv, 0).findViewById(R.id.btn_pay));
        CashierActivity cashier = follow(CashierActivity.class);
        assertEquals("289.0元", text(cashier, R.id.tv_total_price));

        // Tapping a product row inside the order opens the order's detail.
        click(((RecyclerView) row(rv, 0).findViewById(R.id.rv_item)).getChildAt(0));
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        waitText(detail, R.id.tv_order_no, older);
        assertEquals("待付款", text(detail, R.id.tv_order_status));
        assertEquals("张三", text(detail, R.id.tv_name));
        assertEquals("浙江省杭州市西湖区文三路1号", text(detail, R.id.tv_address));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_order)).getAdapter().getItemCount());
        assertEquals("¥ 279.0", text(detail, R.id.tv_total_price));
        // The detail splits 289 into 279 for the goods and 10 for delivery.
        assertEquals("¥ 10.0", text(detail, R.id.tv_delivery_fee));
        assertEquals("¥ 289.0", text(detail, R.id.tv_actual_price));
        assertEquals("无", text(detail, R.id.tv_invoice));
        assertTrue(text(detail, R.id.tv_remain_time).matches("剩余时间: (90分00|8\\d分\\d\\d)秒"));
        // The pay and cancel bar shows while the order is unpaid and is gone after cancelling.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay).getVisibility());

        click(detail.findViewById(R.id.tv_pay_now));
        // Paying from the detail hands the cashier the order detail under orderDetail.
        assertNotNull(follow(CashierActivity.class).getIntent().getParcelableExtra("orderDetail"));
        click(detail.findViewById(R.id.tv_cancel));
        waitText(detail, R.id.tv_order_status, "已取消");
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pay).getVisibility());
        assertEquals(11, order(u, older).get("status").getAsInt());

        // Type 1 lists all orders, so the cancelled orders stay on it, labelled, and their rows
        // have no pay button.
        OrderListActivity all = start(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", 1));
        assertEquals("所有订单", all.getSupportActionBar().getTitle());
        RecyclerView rvAll = all.findViewById(R.id.rv_order);
        waitRows(rvAll, 2);
        frames();
        assertEquals("已取消", ((TextView) row(rvAll, 0).findViewById(R.id.tv_status)).getText().toString());
        assertNull(row(rvAll, 0).findViewById(R.id.btn_pay));
    }

    /** Titles of types 3 and 4, the empty view, and paging past 20 rows. */
    @Test
    public void orderListTypesAndPaging() {
        User u = login();
        addAddress(u);
        // Types 3 and 4 are titled awaiting shipment and shipped; a new user has none of either,
        // so each shows the empty view.
        for (int type = 3; type <= 4; type++) {
            OrderListActivity list = start(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", type));
            assertEquals(type == 3 ? "待发货列表" : "已发货列表", list.getSupportActionBar().getTitle());
            waitFor(() -> { frames(); return list.findViewById(R.id.empty).getVisibility() == View.VISIBLE; });
        }
        // 21 orders fill a first page of 20 and leave one more.
        for (int i = 0; i < 21; i++) newOrder(u);
        OrderListActivity list = start(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", 1));
        RecyclerView rv = list.findViewById(R.id.rv_order);
        waitRows(rv, 20);
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
        // Scrolling to the 20th row reaches the end and loads the second page, making 21.
        rv.smoothScrollToPosition(19);
        waitRows(rv, 21);
    }

    /** The seeded user (3000 credits; a delivered order with status 2 and one with 10), logged in. */
    private static void seededLogin() {
        // Logs in the seeded account with an MD5 hash of its password and stores it, so the
        // screens act as that user.
        HttpResult<User> r = new Gson().fromJson(call(API + "user/login", "mobileNo", "13800000000", "type", "1",
                "password", EncryptMD5.encode("123456")), new TypeToken<HttpResult<User>>() {}.getType());
        User.saveAccount(RuntimeEnvironment.getApplication(), r.data);
    }

    private OrderConfirmActivity confirm(double productPrice) {
        ArrayList<Product> products = new ArrayList<>();
        Product p = new Product();
        // The chained assignment sets id, productId and num all to 4.
        p.id = p.productId = p.num = 4;
        products.add(p);
        return start(OrderConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderConfirmActivity.class).putExtra("products", products).putExtra("productPrice", productPrice));
    }

    private OrderListActivity orders(int type) {
        return start(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", type));
    }

    /** Credits worth more than 25.50 to pay leave one cent, not 51. */
    @Test
    public void creditsLeaveOneCentOfAFractionalValue() {
        seededLogin();
        OrderConfirmActivity confirm = confirm(15.5);
        click(confirm.findViewById(R.id.ckb_select));
        // 15.50 of goods plus the 10 fee is 25.50, while 3000 credits cover 30, so the price stops
        // at 0.01.
        assertEquals("￥ 0.01", text(confirm, R.id.tv_pay_price));
    }

    @Test
    public void commitWithoutNetworkSaysSo() {
        User u = login();
        addAddress(u);
        OrderConfirmActivity confirm = confirm(45);
        waitText(confirm, R.id.tv_name, "张三");
        offline();
        click(confirm.findViewById(R.id.tv_commit));
        // Polls until the network error string is the latest toast.
        waitFor(() -> confirm.getString(R.string.network_error).equals(toast()));
    }

    /** A new user's list of the type with n orders, laid out at the last row its first page shows. */
    private RecyclerView scrolledToEnd(int n, int type) {
        User u = login();
        addAddress(u);
        for (int i = 0; i < n; i++) newOrder(u);
        RecyclerView rv = orders(type).findViewById(R.id.rv_order);
        // A first page holds at most 20 rows. For n = 5 it shows 5 and scrolls to row 4; for n =
        // 21 it shows 20 and scrolls to row 19.
        int shown = Math.min(n, 20);
        waitRows(rv, shown);
        settle();
        rv.scrollToPosition(shown - 1);
        frames();
        return rv;
    }

    /** Cancelling the last of five unpaid orders after scrolling to it drops that very row. */
    @Test
    public void cancelAfterScrollDropsThatRow() {
        RecyclerView rv = scrolledToEnd(5, 2);
        // Reads the order number before cancelling. The check then confirms that no laid-out row
        // still shows it, so the tapped row is the one removed.
        String last = ((TextView) row(rv, 4).findViewById(R.id.tv_order_no)).getText().toString();
        click(row(rv, 4).findViewById(R.id.btn_cancel));
        waitRows(rv, 4);
        frames();
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertFalse(last.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_order_no)).getText().toString()));
        }
    }

    /** A new user's list of all orders with one order shown, refreshed offline. */
    @Test
    public void refreshWithoutNetworkClearsStopsAndSaysSo() {
        User u = login();
        addAddress(u);
        newOrder(u);
        OrderListActivity list = orders(1);
        RecyclerView rv = list.findViewById(R.id.rv_order);
        waitRows(rv, 1);
        settle();
        refreshOffline(list.findViewById(R.id.layout_swipe_refresh), rv);
    }

    /** Two stops at the list's end before page 2 arrives ask for it once. */
    @Test
    public void secondPageAskedOnce() {
        RecyclerView rv = scrolledToEnd(21, 1);
        // Each small scroll followed by a stop at the end can ask for more rows; an exact count of
        // 21 after settling means page 2 was appended once.
        for (int i = 0; i < 2; i++) {
            rv.smoothScrollBy(0, 5);
            rv.stopScroll();
        }
        waitRows(rv, 21);
        settle();
        assertEquals(21, rv.getAdapter().getItemCount());
    }

    /** A delivered order (status 2) is labelled so in the list. */
    @Test
    public void deliveredOrderIsLabelled() {
        seededLogin();
        // Type 4 lists the seeded user's delivered order, and its status 2 shows as received.
        RecyclerView rv = orders(4).findViewById(R.id.rv_order);
        waitRows(rv, 1);
        frames();
        assertEquals("已收货", ((TextView) row(rv, 0).findViewById(R.id.tv_status)).getText().toString());
    }
}
