/*
 * Robolectric tests for the mine tab and the screens it opens: account counts, entry taps, the
 * share sheet, collections, credits, coupons, feedback and settings. Each test prepares the server
 * through call() and data(), which asserts that every setup reply has status 0, then starts
 * screens directly or from the intents that taps produce. hold() routes RxJava's IO scheduler to a
 * TestScheduler so app requests wait for triggerActions(), and release() restores the default
 * after each test. pageOnce uses this to check that repeated drags load the next page only once.
 * Chosen records the Coupon that the coupon picker posts on the default EventBus.
 */
package com.prilaza.store.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilaza.store.MainActivity;
import com.prilaza.store.R;
import com.prilaza.store.TestSupport;
import com.prilaza.store.mine.adapter.CollectAdapter;
import com.prilaza.store.mine.adapter.CouponAdapter;
import com.prilaza.store.mine.adapter.SelectCouponAdapter;
import com.prilaza.store.mine.holder.ActionCollectViewHolder;
import com.prilaza.store.model.Coupon;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.User;
import com.prilaza.store.order.OrderListActivity;
import com.prilaza.store.procurement.ProcurementListActivity;
import com.prilaza.store.product.ProductDetailActivity;
import com.prilaza.store.user.PwdLoginActivity;
import com.prilaza.store.user.UserCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The mine tab and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends TestSupport {
    private <T extends Activity> T start(Class<T> cls) {
        // Starts the activity with a plain explicit intent for its own class, for screens that
        // need no extras.
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The main screen with its mine tab selected. */
    private MineFragment mineTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(2).select();
        // idle() lets the tab switch attach its fragment before the fragment manager is searched;
        // tab index 2 is the mine tab.
        idle();
        // The first MineFragment found is returned; if none is attached, the AssertionError fails
        // the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no mine tab");
    }

    /** Whether a text on the screen contains the words. */
    private static boolean shows(Activity a, String words) {
        // A breadth-first walk from the decor view: children are appended to the list being
        // indexed, so each view is visited once, and the first TextView containing the words ends
        // the search.
        List<View> views = new ArrayList<>();
        views.add(a.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) return true;
            if (v instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
        }
        return false;
    }

    /** The app's requests wait until the returned scheduler's triggerActions() sends them. */
    private static TestScheduler hold() {
        TestScheduler io = new TestScheduler();
        // Every IO scheduler request is answered with this one TestScheduler, so nothing scheduled
        // on IO runs until triggerActions(); the hook stays until release() resets it.
        RxJavaHooks.setOnIOScheduler(s -> io);
        return io;
    }

    @After
    public void release() {
        // Passing null restores the default IO scheduler; tests also call this mid-test, before
        // steps that must not be held.
        RxJavaHooks.setOnIOScheduler(null);
    }

    /** The user drags the list up and lets it go at its end. */
    private static void dragUp(RecyclerView rv) {
        // The list is laid out first so the touch events fall on real rows.
        layoutRow(rv, 0);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate at x 200, sent 300 ms apart: down at 900,
        // moves to 700 and 500, and up at 500, an upward drag of 400 px.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}};
        for (int i = 0; i < moves.length; i++) rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 300, moves[i][0], 200, moves[i][1], 0));
    }

    /** Two drags to the end of the first 20 rows before the next page answers load it once; requests stay held. */
    private static TestScheduler pageOnce(RecyclerView rv, int total) {
        // The first page holds 20 rows; the wait comes before hold() so the first load is not
        // held.
        waitFor(() -> count(rv) == 20);
        settle();
        TestScheduler io = hold();
        // Both drags happen while the next-page request is held, so if each drag had sent a
        // request, triggering would append more than one page and the count would not equal total;
        // with 22 items one page gives 20 + 2.
        dragUp(rv);
        dragUp(rv);
        io.triggerActions();
        settle();
        assertEquals(total, count(rv));
        // The scheduler is returned still installed, so the caller's later requests stay held
        // until it triggers them.
        return io;
    }

    private static JsonElement data(String json) {
        // Fails with the raw reply as message unless status is 0, then returns its data element.
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        assertEquals(json, 0, o.get("status").getAsInt());
        return o.get("data");
    }

    /**
     * EventBus subscriber that keeps the last Coupon posted; the select-packet test registers and
     * unregisters it.
     */
    public static class Chosen {
        public Coupon coupon;

        @Subscribe
        public void on(Coupon c) {
            coupon = c;
        }
    }

    @Test
    public void mineTabShowsServerCountsAndOpensEveryEntry() {
        User user = login();
        // One collection is added before the tab opens, so the collect count the tab fetches is 1;
        // coupons 3 and credits 500 are what the server reports for this account.
        data(call(API + "collect/add", "token", user.accessToken, "targetId", "1"));
        MineFragment mine = mineTab();
        View v = mine.getView();
        waitFor(() -> "1".equals(text(v, R.id.tv_collect_num)));
        assertEquals("3", text(v, R.id.tv_coupon_num));
        assertEquals("500", text(v, R.id.tv_credit_num));
        assertEquals(user.mobileNo, text(v, R.id.tv_title));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_login).getVisibility());
        // The fetched count is also stored in the saved account, as read back through
        // User.loadAccount.
        assertEquals(1, User.loadAccount(RuntimeEnvironment.getApplication()).collectNum);

        Activity main = mine.getActivity();
        // Each pair is a view id and the activity that tapping it must start.
        Object[][] entries = {{R.id.view_collection, CollectionListActivity.class}, {R.id.view_packet, PacketListActivity.class},
                {R.id.view_credit, CreditListActivity.class}, {R.id.item_procurement, ProcurementListActivity.class},
                {R.id.tv_management, UserCenterActivity.class}, {R.id.item_setting, SettingActivity.class},
                {R.id.item_feedback, FeedbackActivity.class}};
        for (Object[] e : entries) {
            assertEquals(((Class<?>) e[1]).getName(), tap(main, v.findViewById((Integer) e[0])).getComponent().getClassName());
        }
        // Each order entry opens OrderListActivity with its own "type" extra: unpaid 2,
        // undelivered 3, delivered 4, all 1.
        int[][] orders = {{R.id.ll_order_unpaid, 2}, {R.id.ll_order_undelivered, 3}, {R.id.ll_order_delivered, 4}, {R.id.ll_order_all, 1}};
        for (int[] o : orders) {
            Intent i = tap(main, v.findViewById(o[0]));
            assertEquals(OrderListActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(o[1], i.getIntExtra("type", 0));
        }

        // Help starts no activity; it shows a dialog, and its positive button leads to the call.
        assertNull(tap(main, v.findViewById(R.id.item_help)));
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Calling is not allowed yet: it is asked for, and the call starts once the user allows it.
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(main).getNextStartedActivity().getAction()));
        // The last permission request supplies the code and permissions that are fed back into
        // onRequestPermissionsResult as the system would; only after that grant does the call
        // intent start.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, ask.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        // A guest sees the login prompt, and entries that need an account open the login screen.
        User.removeAccount(main);
        // Pausing and resuming the first started activity makes the tab read the login state again
        // after the account is removed.
        started.get(0).pause().resume();
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_unlogin).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.rl_login).getVisibility());
        // For a guest, the login prompt and every entry that needs an account open the password
        // login screen.
        for (int id : new int[]{R.id.tv_login, R.id.view_collection, R.id.view_packet, R.id.view_credit, R.id.item_procurement, R.id.ll_order_all}) {
            assertEquals(PwdLoginActivity.class.getName(), tap(main, v.findViewById(id)).getComponent().getClassName());
        }
    }

    @Test
    public void shareSheetReachesTheStandIns() {
        MineFragment mine = mineTab();
        Activity main = mine.getActivity();
        // The sheet is reopened for each position because a tap on any row closes it; rows 0 to 2
        // carry the three labels in the order checked.
        for (int position = 0; position < 3; position++) {
            mine.getView().findViewById(R.id.item_share).performClick();
            idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            assertEquals(3, count(mine.recyclerView));
            assertEquals(position == 1 ? "朋友圈" : position == 0 ? "微信好友" : "QQ好友", text(shownRow(mine.recyclerView, position), R.id.tv_name));
            Intent opened = tap(main, shownRow(mine.recyclerView, position));
            assertFalse(sheet.isShowing());
            // Rows 0 and 1 start no activity the shadow records; row 2 starts a chooser wrapping
            // an intent for one package with the share text as EXTRA_TEXT.
            if (position < 2) {
                assertNull(opened);
            } else {
                Intent qq = opened.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_CHOOSER, opened.getAction());
                assertEquals("com.tencent.mobileqq", qq.getPackage());
                assertEquals("www.shop.example", qq.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
        // Results for this request code are reported as toasts: a cancel gives the cancel message,
        // and OK with no data gives the error message.
        mine.onActivityResult(10103, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("onCancel: ", toast());
        mine.onActivityResult(10103, Activity.RESULT_OK, null);
        idle();
        assertEquals("onError: QQ is not available", toast());
    }

    @Test
    public void collectionsSwipeToCancelAndOpenDetail() {
        User user = login();
        // Two collections are added; the list shows the newest first, so product 2 is the top row
        // and product 1 is below it.
        data(call(API + "collect/add", "token", user.accessToken, "targetId", "1"));
        data(call(API + "collect/add", "token", user.accessToken, "targetId", "2"));
        CollectionListActivity a = start(CollectionListActivity.class);
        waitFor(() -> count(a.rv) == 2);
        settle();
        assertEquals(View.GONE, a.empty.getVisibility());

        ActionCollectViewHolder top = (ActionCollectViewHolder) a.rv.getChildViewHolder(shownRow(a.rv, 0));
        assertTrue(top.tvName.getText().toString().startsWith("美孚1号"));
        // The swipe is sent 20 px below the top row's top edge, moving left from x 300 to x 150
        // over 60 ms.
        float y = top.itemView.getTop() + 20;
        long t = android.os.SystemClock.uptimeMillis();
        a.rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        a.rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, y, 0));
        a.rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 150, y, 0));
        a.rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 150, y, 0));
        // A finished swipe leaves the content shifted left by exactly the action area's width,
        // which exposes the delete action.
        assertTrue(top.mActionContainer.getWidth() > 0);
        assertEquals(-top.mActionContainer.getWidth(), top.mViewContent.getTranslationX(), 0.01);

        // Deleting removes the row once the server answers, and the server's list then reports a
        // total of 1.
        top.mActionViewDelete.performClick();
        waitFor(() -> count(a.rv) == 1);
        JsonObject left = data(call(API + "collect/list", "token", user.accessToken)).getAsJsonObject();
        assertEquals(1, left.get("total_count").getAsInt());

        // The remaining row is product 1; its detail intent carries type 2 and that product.
        Intent detail = tap(a, shownRow(a.rv, 0).findViewById(R.id.rl_content_wrapper));
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("type", 0));
        assertEquals(1, ((Product) detail.getParcelableExtra("product")).productId);
    }

    @Test
    public void collectionsPageOnceDeleteTheTappedRowsAndShowNetworkErrors() {
        User user = login();
        // Collections 1 to 22 are added, so with the newest first the first page holds 22 down to
        // 3 and the second page adds 2 and 1.
        for (int id = 1; id <= 22; id++) data(call(API + "collect/add", "token", user.accessToken, "targetId", String.valueOf(id)));
        CollectionListActivity a = start(CollectionListActivity.class);
        TestScheduler io = pageOnce(a.rv, 22);

        // Rows 0 and 1 (products 22 and 21) deleted before the first reply.
        layoutRow(a.rv, 0).findViewById(R.id.view_list_repo_action_delete).performClick();
        layoutRow(a.rv, 1).findViewById(R.id.view_list_repo_action_delete).performClick();
        // Both delete requests are held and then sent together; afterwards the list and the server
        // both hold 20 items, and the list starts at product 20.
        io.triggerActions();
        settle();
        CollectAdapter adapter = (CollectAdapter) a.rv.getAdapter();
        assertEquals(20, adapter.products.size());
        assertEquals(20, adapter.products.get(0).productId);
        assertEquals(20, data(call(API + "collect/list", "token", user.accessToken)).getAsJsonObject().get("total_count").getAsInt());
        // The scheduler is restored before the offline refresh so its requests run instead of
        // staying held.
        release();

        refreshOffline(a.swipeRefreshLayout, a.rv);
    }

    @Test
    public void creditsPageOnceAndShowNetworkErrors() {
        // 21 orders, each paying with 1 credit, and the sign-up credits: 22 records.
        String token = login().accessToken;
        // The orders need an address, and the id from this reply is passed as addressId.
        String address = data(call(API + "address/add", "token", token, "name", "赵六", "phone", "13911113333", "provName", "广东省",
                "cityName", "广州市", "areaName", "天河区", "address", "体育西路1号")).getAsJsonObject().get("id").getAsString();
        // Each round puts one unit of product 1 in the cart and orders it, paying 1 credit.
        for (int i = 0; i < 21; i++) {
            data(call(API + "shoppingcart/modify", "token", token, "carts", "[{\"product_id\":1,\"num\":1}]"));
            data(call(API + "order/addpt", "token", token, "addressId", address, "cartIds", "[1]", "score", "1"));
        }
        CreditListActivity a = start(CreditListActivity.class);
        // The 22 records fill a first page of 20, and one more page brings the total to 22.
        pageOnce(a.rv, 22);
        release();

        refreshOffline(a.swipeRefreshLayout, a.rv);
    }

    @Test
    public void couponListsShowNetworkErrors() {
        login();
        PacketListActivity packets = start(PacketListActivity.class);
        SelectPacketActivity select = start(SelectPacketActivity.class);
        // Both coupon lists show the account's 3 coupons before the network goes away.
        waitFor(() -> count(packets.rv) == 3 && count(select.rv) == 3);
        refreshOffline(packets.swipeRefreshLayout, packets.rv);
        refreshOffline(select.swipeRefreshLayout, select.rv);
    }

    @Test
    public void couponsAndCreditsFromTheMineTab() {
        User user = login();
        String token = user.accessToken;
        // One order uses the new address, product 1 from the cart, the coupon with threshold 99
        // and 100 credits; the loop keeps the last such coupon, or -1 if there is none.
        int address = data(call(API + "address/add", "token", token, "name", "王五", "phone", "13911112222",
                "provName", "广东省", "cityName", "深圳市", "areaName", "南山区", "address", "科技园路3号"))
                .getAsJsonObject().get("id").getAsInt();
        data(call(API + "shoppingcart/modify", "token", token, "carts", "[{\"product_id\":1,\"num\":1}]"));
        int coupon = -1;
        for (JsonElement c : data(call(API + "coupon/list", "token", token)).getAsJsonObject().getAsJsonArray("items")) {
            if (c.getAsJsonObject().get("threshold").getAsInt() == 99) coupon = c.getAsJsonObject().get("id").getAsInt();
        }
        data(call(API + "order/addpt", "token", token, "addressId", String.valueOf(address), "cartIds", "[1]",
                "couponId", String.valueOf(coupon), "score", "100"));

        MineFragment mine = mineTab();
        View v = mine.getView();
        // 500 - 100 leaves 400 credits, and the coupon used on the order leaves 2 unused.
        waitFor(() -> "400".equals(text(v, R.id.tv_credit_num)));
        assertEquals("2", text(v, R.id.tv_coupon_num));

        PacketListActivity packets = start(PacketListActivity.class, tap(mine.getActivity(), v.findViewById(R.id.view_packet)));
        waitFor(() -> count(packets.rv) == 3);
        // The used coupon, worth 10, is listed last with the used holder, and the first row uses
        // the unused holder.
        RecyclerView.ViewHolder used = packets.rv.getChildViewHolder(shownRow(packets.rv, 2));
        assertTrue(used instanceof CouponAdapter.UsedCouponViewHolder);
        assertEquals("10", text(used.itemView, R.id.tv_worth));
        assertTrue(packets.rv.getChildViewHolder(shownRow(packets.rv, 0)) instanceof CouponAdapter.UnusedCouponViewHolder);

        CreditListActivity credits = start(CreditListActivity.class, tap(mine.getActivity(), v.findViewById(R.id.view_credit)));
        waitFor(() -> count(credits.rv) == 2);
        assertEquals("400", credits.tvCreditNum.getText().toString());
        // Newest record first: -100 for the order, then the +500 sign-up credits.
        assertEquals("-100", text(shownRow(credits.rv, 0), R.id.tv_change_num));
        assertEquals("+500", text(shownRow(credits.rv, 1), R.id.tv_change_num));
        assertEquals("注册赠送积分", text(shownRow(credits.rv, 1), R.id.tv_remark));

        Intent rules = tap(credits, credits.findViewById(R.id.view_regulation));
        // The rules screen is started from its tap intent and checked for the conversion text.
        assertTrue(shows(start(CreditRegulationActivity.class, rules), "100积分抵扣1元"));
    }

    @Test
    public void selectPacketOffersOnlyCouponsUnderTheThreshold() {
        login();
        Chosen chosen = new Chosen();
        // Registered before the picker starts and unregistered in finally, so the subscriber does
        // not stay on the default bus for later tests.
        EventBus.getDefault().register(chosen);
        try {
            // With threshold 150, exactly one of the three coupons is bound by the unused holder
            // and the other two by the unable holder; the loop records the usable row's index.
            SelectPacketActivity a = start(SelectPacketActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SelectPacketActivity.class).putExtra("threshold", 150d));
            waitFor(() -> count(a.rv) == 3);
            int usable = -1;
            for (int i = 0; i < 3; i++) {
                RecyclerView.ViewHolder h = a.rv.getChildViewHolder(shownRow(a.rv, i));
                if (h instanceof SelectCouponAdapter.UnusedCouponViewHolder) usable = i;
                else assertTrue(h instanceof SelectCouponAdapter.UnableCouponViewHolder);
            }
            assertEquals("10", text(shownRow(a.rv, usable), R.id.tv_worth));
            // Taps on unable rows post nothing and keep the screen open, while the usable row
            // posts its coupon, worth 10, and finishes.
            for (int i = 0; i < 3; i++) if (i != usable) shownRow(a.rv, i).performClick();
            assertNull(chosen.coupon);
            assertFalse(a.isFinishing());
            shownRow(a.rv, usable).performClick();
            assertEquals(10, chosen.coupon.worth);
            assertTrue(a.isFinishing());

            SelectPacketActivity none = start(SelectPacketActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SelectPacketActivity.class).putExtra("threshold", 150d));
            // The none button posts a coupon whose id is 0 and finishes, so the subscriber gets an
            // explicit no-coupon choice.
            tap(none, none.findViewById(R.id.btn_none));
            assertEquals(0, chosen.coupon.id);
            assertTrue(none.isFinishing());
        } finally {
            EventBus.getDefault().unregister(chosen);
        }
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        FeedbackActivity a = start(FeedbackActivity.class);
        EditText edit = a.findViewById(R.id.edt_feedback);
        // Empty text is refused at once with a prompt; whitespace-only text is refused with a
        // different message that arrives asynchronously, so the test waits for it.
        tap(a, a.findViewById(R.id.btn_send));
        assertEquals("请输入反馈内容", toast());
        edit.setText("   ");
        tap(a, a.findViewById(R.id.btn_send));
        waitFor(() -> "反馈内容不能为空".equals(toast()));
        assertFalse(a.isFinishing());
        edit.setText("希望增加更多车型");
        tap(a, a.findViewById(R.id.btn_send));
        waitFor(a::isFinishing);

        // Offline, a valid text produces the network message and the screen stays open.
        FeedbackActivity offline = start(FeedbackActivity.class);
        offline();
        ((EditText) offline.findViewById(R.id.edt_feedback)).setText("希望增加更多车型");
        tap(offline, offline.findViewById(R.id.btn_send));
        waitFor(() -> "网络异常，请稍后重试".equals(toast()));
        assertFalse(offline.isFinishing());
    }

    @Test
    public void settingsClearCacheAndOpenTheirScreens() {
        SettingActivity a = start(SettingActivity.class);
        // Clearing shows a completion toast, and idle() drains pending work before the other items
        // are tapped.
        a.findViewById(R.id.item_clear).performClick();
        waitFor(() -> "清除完成".equals(toast()));
        idle();
        assertEquals(UserCenterActivity.class.getName(), tap(a, a.findViewById(R.id.item_user_center)).getComponent().getClassName());
        // The about and questions screens are started from their tap intents and checked for text
        // they contain.
        assertTrue(shows(start(AboutUsActivity.class, tap(a, a.findViewById(R.id.item_us))), "客服电话"));
        assertTrue(shows(start(RegularQuestionActivity.class, tap(a, a.findViewById(R.id.item_question))), "采购单"));
    }
}
