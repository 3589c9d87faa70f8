/*
 * Exercises the shopping cart for a guest and for a logged-in user: guest rows live only in the
 * cart content provider, while a logged-in cart is also kept on the server and read back through
 * serverCart. Rows are seeded by inserting ContentValues that ProductBuilder makes from a Product,
 * and read back by stored and storedCart, which render each row as product id "x" quantity in
 * product_id order. The overridden start answers the storage permission request so the cart can
 * read its rows. The row helpers poll with frames, so asynchronous loads and item animations
 * finish before a row is inspected.
 */
package com.prilaza.store.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilaza.store.MainActivity;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.TestSupport;
import com.prilaza.store.data.StoreContract.CART_ENTRY;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.User;
import com.prilaza.store.order.OrderConfirmActivity;
import com.prilaza.store.user.PwdLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The cart (main screen's cart tab, CartListActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends TestSupport {
    /**
     * Prefix of the server's cart paths, used with "list" and "modify".
     */
    static final String CART = API + "shoppingcart/";

    /** Starts a screen and answers its storage permission request as a user tapping Allow. */
    @Override
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = super.start(cls, intent);
        PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // Only a screen that asked for a permission is answered, and its first requested
        // permission must be storage.
        if (req != null) {
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, req.requestedPermissions[0]);
            shadowOf(a.getApplication()).grantPermissions(req.requestedPermissions);
            // The result is delivered by hand, as a user's tap on Allow would deliver it.
            a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            Intent asked = shadowOf(a).peekNextStartedActivity();
            // A recorded permission-request Intent is consumed, so later getNextStartedActivity
            // calls see only real screens.
            if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) shadowOf(a).getNextStartedActivity();
        }
        return a;
    }

    /** The main screen with its cart tab selected. */
    MainActivity cartTab() {
        // Tab index 1 is the cart tab.
        MainActivity main = start(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        return main;
    }

    /** A tap on a ButterKnife-bound view; its click lock opens again on the next looper turn. */
    static void tap(View v) {
        v.performClick();
        idle();
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * isChecked is 0 or 1; the row is ticked only when it is 1.
     */
    static ContentValues row(int productId, double price, int num, int checked) {
        Product p = new Product();
        p.id = productId; // a guest row keeps the product's own id, as product detail stores it
        p.productId = productId;
        p.name = "P" + productId;
        p.salePrice = price;
        p.num = num;
        p.stock = 100;
        p.isChecked = checked;
        return new ProductBuilder().deconstruct(p);
    }

    /** The provider's rows, by product_id. */
    static List<Product> stored() {
        List<Product> list = new ArrayList<>();
        // Ordering by product_id makes storedCart independent of insertion order.
        try (Cursor c = resolver().query(CART_ENTRY.CONTENT_URI, null, null, null, "product_id")) {
            while (c.moveToNext()) list.add(new ProductBuilder().build(c));
        }
        return list;
    }

    /** The server's cart of a user: product_id → num. */
    static String serverCart(User u) {
        // Reads the cart with the user's token, bypassing the app.
        JsonArray data = JsonParser.parseString(call(CART + "list", "token", u.accessToken))
                .getAsJsonObject().getAsJsonArray("data");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JsonObject o = data.get(i).getAsJsonObject();
            rows.add(o.get("product_id").getAsInt() + "x" + o.get("num").getAsInt());
        }
        // Sorted as strings and joined with spaces, so rows 3x2 and 1x2 give "1x2 3x2"; an empty
        // cart gives "".
        Collections.sort(rows);
        return String.join(" ", rows);
    }

    static String storedCart() {
        StringBuilder s = new StringBuilder();
        // Rows product 1 quantity 1 and product 2 quantity 2 give "1x1 2x2"; trim drops the
        // trailing space, and an empty provider gives "".
        for (Product p : stored()) s.append(p.productId).append('x').append(p.num).append(' ');
        return s.toString().trim();
    }

    /** Waits until the list shows n rows, then returns row i's view. */
    static View rowView(RecyclerView rv, int n, int i) {
        // Adapter count and child count must both equal n, so the rows are laid out and not only
        // known to the adapter; each poll advances the looper 50 ms.
        waitFor(() -> { frames(); return rv.getAdapter().getItemCount() == n && rv.getChildCount() == n; });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Waits until the n rows are of the given holder type (edit rows or normal rows). */
    static void rowsOf(RecyclerView rv, int n, Class<?> type) {
        waitFor(() -> {
            frames();
            // Edit mode swaps the holder type of every row, so all n positions must have switched
            // before the wait ends.
            for (int i = 0; i < n; i++) if (!type.isInstance(rv.findViewHolderForAdapterPosition(i))) return false;
            return rv.getAdapter().getItemCount() == n;
        });
    }

    static void click(RecyclerView rv, int n, int i, int id) {
        rowView(rv, n, i).findViewById(id).performClick();
    }

    static void waitText(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        waitFor(() -> { frames(); return v.getText().toString().equals(text); });
    }

    static String rowText(RecyclerView rv, int n, int i, int id) {
        return ((TextView) rowView(rv, n, i).findViewById(id)).getText().toString();
    }

    /** Swipes row i to the left with the finger, as a user reveals its delete action. */
    static void swipe(RecyclerView rv, int n, int i) {
        View row = rowView(rv, n, i);
        // The finger goes down 10 px inside the right edge, at the row's vertical middle.
        float y = row.getTop() + row.getHeight() / 2f, x = rv.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < actions.length; k++) {
            // Four events 20 ms apart, each a quarter of the list's width further left: on a list
            // 320 px wide, x runs 310, 230, 150, 70.
            MotionEvent e = MotionEvent.obtain(t, t + k * 20, actions[k], x - k * rv.getWidth() / 4f, y, 0);
            rv.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Depth-first search for the first TextView with exactly this text; the list screen's edit and
     * done buttons are found by their label.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void guestCartOnMainTab() {
        // Two unticked guest rows: P1 at 10.5 times 2, and P2 at 3 times 1.
        resolver().insert(CART_ENTRY.CONTENT_URI, row(1, 10.5, 2, 0));
        resolver().insert(CART_ENTRY.CONTENT_URI, row(2, 3, 1, 0));
        MainActivity main = cartTab();
        RecyclerView rv = main.findViewById(R.id.rv_cart);
        assertEquals("P1", rowText(rv, 2, 0, R.id.tv_name));
        assertEquals("x2", rowText(rv, 2, 0, R.id.tv_num));
        // The total counts only ticked rows, so it starts at 0.0.
        waitText(main, R.id.tv_total_price, "¥ 0.0");

        // With nothing ticked, checkout must start no screen.
        tap(main.findViewById(R.id.tv_add_to_cart)); // nothing ticked: a toast, no screen
        assertNull(shadowOf(main).getNextStartedActivity());
        click(rv, 2, 0, R.id.ckb_select);
        // Ticking P1 gives 10.5 × 2 = 21.0, and the tick is written back to the provider.
        waitText(main, R.id.tv_total_price, "¥ 21.0");
        assertEquals(1, stored().get(0).isChecked);
        tap(main.findViewById(R.id.ckb_all));
        // Select-all also ticks P2: 21.0 + 3 = 24.0.
        waitText(main, R.id.tv_total_price, "¥ 24.0");

        tap(main.findViewById(R.id.tv_edit));
        waitText(main, R.id.tv_edit, "完成");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_delete).getVisibility());
        rowsOf(rv, 2, EditRowController.class);
        click(rv, 2, 1, R.id.tv_up);
        waitFor(() -> rowText(rv, 2, 1, R.id.tv_count).equals("2"));
        click(rv, 2, 0, R.id.tv_down);
        // After the up tap on P2 and the down tap on P1, the total is 10.5 × 1 + 3 × 2 = 16.5.
        waitText(main, R.id.tv_total_price, "¥ 16.5");
        assertEquals("1x1 2x2", storedCart());
        tap(main.findViewById(R.id.tv_edit));
        waitText(main, R.id.tv_edit, "编辑");
        rowsOf(rv, 2, ItemSwipeWithActionWidthViewHolder.class);

        // The swipe must leave the content shifted left by exactly the action width, with the
        // delete action visible.
        swipe(rv, 2, 1);
        ItemSwipeWithActionWidthViewHolder swiped = (ItemSwipeWithActionWidthViewHolder) rv.findViewHolderForAdapterPosition(1);
        assertTrue(swiped.getActionWidth() > 0);
        assertEquals(-swiped.getActionWidth(), swiped.mViewContent.getTranslationX(), 0.01);
        assertEquals(View.VISIBLE, swiped.mActionContainer.getVisibility());
        swiped.mActionViewDelete.performClick();
        // Deleting P2 leaves one row, so the total falls to 10.5.
        rowView(rv, 1, 0);
        assertEquals("1x1", storedCart());
        waitText(main, R.id.tv_total_price, "¥ 10.5");

        // Checkout as a guest opens the login screen instead of an order.
        tap(main.findViewById(R.id.tv_add_to_cart));
        assertEquals(PwdLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tap(main.findViewById(R.id.tv_edit));
        waitText(main, R.id.tv_edit, "完成");
        // In edit mode, delete removes the ticked rows; P1 is the only row and is ticked, so the
        // cart empties and the empty view shows.
        tap(main.findViewById(R.id.tv_delete));
        waitFor(() -> { frames(); return rv.getAdapter().getItemCount() == 0; });
        assertTrue(stored().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void loggedInCartListAgainstServer() {
        User user = login();
        // The server cart is seeded directly: product 1 times 2 and product 3 times 1.
        call(CART + "modify", "token", user.accessToken, "carts", "[{\"product_id\":1,\"num\":2},{\"product_id\":3,\"num\":1}]");
        MainActivity main = cartTab();
        RecyclerView tab = main.findViewById(R.id.rv_cart);
        // Waits for the cart tab to show both server rows before the list screen opens.
        rowView(tab, 2, 0);
        CartListActivity list = start(CartListActivity.class, new Intent(main, CartListActivity.class));
        RecyclerView rv = list.findViewById(R.id.rv_cart);
        assertEquals("嘉实多极护全合成机油 5W-40 4L", rowText(rv, 2, 0, R.id.tv_name));
        assertEquals("¥ 398.0", rowText(rv, 2, 0, R.id.tv_price));

        View edit = find(list.getWindow().getDecorView(), "编辑");
        edit.performClick();
        waitFor(() -> { frames(); return find(list.getWindow().getDecorView(), "完成") != null; });
        rowsOf(rv, 2, EditRowController.class);
        click(rv, 2, 1, R.id.tv_up);
        // The up tap reaches the server, product 3 going from 1 to 2.
        waitFor(() -> serverCart(user).equals("1x2 3x2"));
        waitFor(() -> rowText(rv, 2, 1, R.id.tv_count).equals("2"));
        click(rv, 2, 0, R.id.ckb_select);
        // Ticking product 1 gives 398 × 2 = 796.0.
        waitText(list, R.id.tv_total_price, "¥ 796.0");
        tap(list.findViewById(R.id.tv_delete));
        // Delete removes the ticked product 1 both on the server and in the provider, leaving 3x2.
        waitFor(() -> serverCart(user).equals("3x2"));
        rowView(rv, 1, 0);
        assertEquals("3x2", storedCart());
        find(list.getWindow().getDecorView(), "完成").performClick();
        waitFor(() -> { frames(); return find(list.getWindow().getDecorView(), "编辑") != null; });
        rowsOf(rv, 1, ItemSwipeWithActionWidthViewHolder.class);

        tap(list.findViewById(R.id.ckb_all));
        // Select-all ticks the remaining product 3 with its quantity of 2, for a total of 378.0.
        waitText(list, R.id.tv_total_price, "¥ 378.0");
        tap(list.findViewById(R.id.tv_add_to_cart));
        // A logged-in checkout opens OrderConfirmActivity with the ticked products and their total
        // as extras.
        Intent order = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        ArrayList<Product> products = order.getParcelableArrayListExtra("products");
        assertEquals(1, products.size());
        assertEquals(3, products.get(0).productId);
        assertEquals(378.0, order.getDoubleExtra("productPrice", 0), 0.001);

        // A swipe delete on the list screen empties the server cart, and the main screen's tab
        // list empties as well.
        swipe(rv, 1, 0);
        ((ItemSwipeWithActionWidthViewHolder) rv.findViewHolderForAdapterPosition(0)).mActionViewDelete.performClick();
        waitFor(() -> serverCart(user).isEmpty());
        waitFor(() -> { frames(); return rv.getAdapter().getItemCount() == 0 && tab.getAdapter().getItemCount() == 0; });
    }

    @Test
    public void guestRowsMergedAfterLogin() {
        User user = newUser("secret1");
        // The server holds product 2 times 4; the guest rows are product 1 times 3, ticked, and
        // product 5 times 1, unticked.
        call(CART + "modify", "token", user.accessToken, "carts", "[{\"product_id\":2,\"num\":4}]");
        resolver().insert(CART_ENTRY.CONTENT_URI, row(1, 398, 3, 1));
        resolver().insert(CART_ENTRY.CONTENT_URI, row(5, 1, 1, 0));
        MainActivity main = cartTab();
        RecyclerView rv = main.findViewById(R.id.rv_cart);
        rowView(rv, 2, 0);
        tap(main.findViewById(R.id.tv_add_to_cart));
        Intent login = shadowOf(main).getNextStartedActivity();
        PwdLoginActivity pwd = start(PwdLoginActivity.class, login);
        ((TextView) pwd.findViewById(R.id.edt_mobile_number)).setText(user.mobileNo);
        ((TextView) pwd.findViewById(R.id.edt_pwd)).setText("secret1");
        tap(pwd.findViewById(R.id.btn_login));

        // After login the tab shows the union of guest and server products, three rows.
        waitFor(() -> { frames(); return rv.getAdapter().getItemCount() == 3; });
        assertEquals("1x3 2x4 5x1", serverCart(user));
        assertEquals("1x3 2x4 5x1", storedCart());
        // Each merged row carries the user's id and a positive row id, and keeps its tick: only
        // product 1 was ticked.
        for (Product p : stored()) {
            assertEquals(user.id, p.userId);
            assertTrue(p.id > 0);
            assertEquals(p.productId == 1 ? 1 : 0, p.isChecked);
        }
    }

    @Test
    public void expiredSessionClearsAccountAndCartAndOpensLogin() {
        login();
        resolver().insert(CART_ENTRY.CONTENT_URI, row(1, 398, 1, 0));
        // Only the in-memory token is replaced, so the server rejects the next cart request.
        StoreApplication.user.accessToken = "expired";
        CartListActivity list = start(CartListActivity.class, null);
        // Loading the list with that token ends in the login screen, with the account and the
        // provider rows removed.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(PwdLoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertFalse(User.isLogin());
        assertNull(User.loadAccount(list));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void quantityStaysWithin1To99() {
        // Product 1 at quantity 1 and product 2 at 99, both ticked, each priced 1.
        resolver().insert(CART_ENTRY.CONTENT_URI, row(1, 1, 1, 1));
        resolver().insert(CART_ENTRY.CONTENT_URI, row(2, 1, 99, 1));
        MainActivity main = cartTab();
        RecyclerView rv = main.findViewById(R.id.rv_cart);
        rowView(rv, 2, 0);
        tap(main.findViewById(R.id.tv_edit));
        rowsOf(rv, 2, EditRowController.class);
        click(rv, 2, 0, R.id.tv_down);
        click(rv, 2, 1, R.id.tv_up);
        frames();
        // Down at 1 and up at 99 change nothing.
        assertEquals("1x1 2x99", storedCart());
        click(rv, 2, 0, R.id.tv_up);
        click(rv, 2, 1, R.id.tv_down);
        // The opposite taps do work: 2 and 98, for a total of 2 + 98 = 100.0.
        waitFor(() -> { frames(); return storedCart().equals("1x2 2x98"); });
        waitText(main, R.id.tv_total_price, "¥ 100.0");
    }

    @Test
    public void providerReplacesTheRowOfTheSameProduct() {
        // Counts the provider's change notifications on the cart URI and below.
        int[] changes = {0};
        resolver().registerContentObserver(CART_ENTRY.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        resolver().insert(CART_ENTRY.CONTENT_URI, row(7, 2, 1, 0));
        // A second insert for product 7 replaces its row, so quantity 5 and the tick win.
        resolver().insert(CART_ENTRY.CONTENT_URI, row(7, 2, 5, 1));
        assertEquals("7x5", storedCart());
        assertEquals(1, stored().get(0).isChecked);
        // bulkInsert reports all 3 rows, although one of them replaces product 7.
        assertEquals(3, resolver().bulkInsert(CART_ENTRY.CONTENT_URI,
                new ContentValues[]{row(8, 1, 1, 0), row(7, 2, 6, 0), row(9, 1, 2, 0)}));
        assertEquals("7x6 8x1 9x2", storedCart());
        // All three rows are unticked now, since the bulk row for product 7 replaced the ticked
        // one.
        try (Cursor c = resolver().query(CART_ENTRY.CONTENT_URI, null, "product_check = ?", new String[]{"0"}, "cart_id")) {
            assertEquals(3, c.getCount());
        }
        assertEquals(1, resolver().delete(CART_ENTRY.CONTENT_URI, "product_id=?", new String[]{"8"}));
        assertEquals("7x6 9x2", storedCart());
        resolver().delete(CART_ENTRY.CONTENT_URI, null, null);
        assertTrue(stored().isEmpty());
        assertEquals(CART_ENTRY.CONTENT_TYPE, resolver().getType(CART_ENTRY.CONTENT_URI));
        assertEquals(CART_ENTRY.CONTENT_ITEM_TYPE, resolver().getType(CART_ENTRY.buildCartUri(1)));
        idle();
        // Five notifications are expected: two inserts, one bulk insert and two deletes.
        assertEquals(5, changes[0]);
    }
}
