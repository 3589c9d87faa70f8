/*
 * Robolectric tests drive the product screens (search, result list, search assist, maintenance
 * list and product detail) and check what they show against the same server API the app calls.
 * Static helpers fetch the "data" member of an API reply, make a named car the current car, read
 * the cart content provider directly, and bind every adapter row to read its text. A test sets the
 * current car or logs in before opening a screen, because the search and maintenance requests
 * carry the car id and cart adds reach the server only for a user. Most expected lists come from a
 * fresh API call, so the checks follow the live server data.
 */
package com.prilaza.store.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilaza.store.MainActivity;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.TestSupport;
import com.prilaza.store.brand.BrandSearchActivity;
import com.prilaza.store.cart.ProductBuilder;
import com.prilaza.store.cart.CartListActivity;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.http.StoreClient;
import com.prilaza.store.model.Car;
import com.prilaza.store.model.Product;
import com.prilaza.store.model.User;
import com.prilaza.store.procurement.AddProcurementActivity;
import com.prilaza.store.user.PwdLoginActivity;
import com.prilaza.store.util.SpUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Product search, search assist, maintenance list, product detail. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest extends TestSupport {
    /**
     * kv holds alternating parameter names and values. The body must be a JSON object; when it has
     * no "data" member Gson returns null, and callers that chain on it then throw.
     */
    static JsonElement data(String path, String... kv) {
        return JsonParser.parseString(call(API + path, kv)).getAsJsonObject().get("data");
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so two calls read two successive
     * starts. When nothing was started, i is null and the test fails on getComponent. The intent
     * is returned so the caller can start it or read its extras.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The level-1 car of that name, made the current car. */
    static Car selectCar(String name) {
        // The match on "name" is exact. Only the id is copied into the new Car, and assigning it
        // to StoreApplication.car is what the list and search screens later read.
        for (JsonElement e : data("car/brands").getAsJsonObject().getAsJsonArray("normal_list")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                Car car = new Car();
                car.id = e.getAsJsonObject().get("id").getAsInt();
                return StoreApplication.car = car;
            }
        }
        // A name missing from normal_list fails the test with the name as the message.
        throw new AssertionError(name);
    }

    /**
     * Only the first page of 20 is fetched. The tests use sortType 1 as the order the list opens
     * with, 3 for price low to high and 2 for high to low.
     */
    static JsonArray search(String key, int carId, int sortType) {
        return data("product/search", "key", key, "carId", String.valueOf(carId), "sortType", String.valueOf(sortType),
                "pageNum", "1", "pageSize", "20").getAsJsonObject().getAsJsonArray("items");
    }

    /**
     * Order is kept, so comparing with shown() checks the sort as well as the contents.
     */
    static List<String> names(JsonArray items) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : items) out.add(e.getAsJsonObject().get("name").getAsString());
        return out;
    }

    /** The text the adapter shows in view id of every row. */
    @SuppressWarnings("unchecked")
    static List<String> shown(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        // Each position gets a fresh holder from createViewHolder and bindViewHolder instead of a
        // laid-out row, so rows off screen are read too and no layout pass is needed. A null
        // adapter gives an empty list, which lets waitFor poll before the screen has set one.
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            // The view with that id is cast to TextView in every row, whatever its view type.
            out.add(((TextView) h.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Unlike shown(), this returns the holder the RecyclerView actually laid out, so clicks on it
     * reach the adapter's listeners. frames() runs inside the wait so layout can happen between
     * checks.
     */
    static View row(RecyclerView rv, int position) {
        waitFor(() -> { frames(); return rv.findViewHolderForAdapterPosition(position) != null; });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cart provider's quantity of the product, 0 without a row. */
    static int cartNum(int productId) {
        // Reads the row for one product_id from the cart provider; only the first matching row
        // counts.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI,
                null, "product_id = ?", new String[]{String.valueOf(productId)}, null)) {
            return c.moveToNext() ? c.getInt(c.getColumnIndexOrThrow("product_num")) : 0;
        }
    }

    /**
     * Asks the server's cart list with the user's token and returns the num of the first entry
     * with that product_id, or 0 when there is none.
     */
    static int serverCartNum(User user, int productId) {
        for (JsonElement e : data("shoppingcart/list", "token", user.accessToken).getAsJsonArray())
            if (e.getAsJsonObject().get("product_id").getAsInt() == productId) return e.getAsJsonObject().get("num").getAsInt();
        return 0;
    }

    /**
     * The intent carries the product and type 1, the same extras a list row sends. The wait
     * returns only once the name view shows the product's name.
     */
    ProductDetailActivity openDetail(Product product) {
        ProductDetailActivity d = start(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product", product).putExtra("type", 1));
        waitFor(() -> text(d, R.id.tv_name).equals(product.name));
        return d;
    }

    /**
     * Only id and name are filled in, which is all the detail intent extra needs here.
     */
    static Product product(int id) {
        JsonObject o = data("product/detail", "id", String.valueOf(id)).getAsJsonObject();
        Product p = new Product();
        p.id = id;
        p.name = o.get("name").getAsString();
        return p;
    }

    /**
     * Guest flow: hot keywords, the default sort and both price sorts, two adds from a list row,
     * then a third from the detail screen, with the cart quantity checked in the provider and in
     * both badges.
     */
    @Test
    public void searchListDetailAndAddToCartAsGuest() {
        Car car = selectCar("大众");
        ProductSearchActivity search = start(ProductSearchActivity.class, null);
        TagFlowLayout hot = search.findViewById(R.id.hot_tag);
        JsonArray hotKeys = data("searchkey/hot").getAsJsonArray();
        // The tags fill in asynchronously, so the test waits for as many tags as the server's hot
        // list has.
        waitFor(() -> hot.getChildCount() == hotKeys.size());
        // Tag 1 is used rather than tag 0, so the check covers the tag's position as well as its
        // text.
        String hot1 = hotKeys.get(1).getAsJsonObject().get("keyword").getAsString();
        assertEquals(hot1, ((TextView) hot.getChildAt(1)).getText().toString());
        hot.getChildAt(1).performClick();
        assertEquals(hot1, next(search, ProductListActivity.class).getStringExtra("keyword"));

        ((SearchView) search.findViewById(R.id.search_name)).setQuery("机油", true);
        // Submitting the query records a start of ProductListActivity; that intent is used to
        // start the list for real.
        ProductListActivity list = start(ProductListActivity.class, next(search, ProductListActivity.class));
        RecyclerView rv = list.findViewById(R.id.rv_product);
        JsonArray bySales = search("机油", car.id, 1);
        waitFor(() -> shown(rv, R.id.tv_name).equals(names(bySales)));
        // More than two results, so the price comparisons below compare distinct rows.
        assertTrue(bySales.size() > 2);

        // sort: price low to high (sortType 3), then high to low (sortType 2)
        list.findViewById(R.id.rb_asc).performClick();
        // The tap reloads the list; it is done when its names equal the server's sortType 3 order.
        JsonArray asc = search("机油", car.id, 3);
        waitFor(() -> shown(rv, R.id.tv_name).equals(names(asc)));
        List<String> prices = shown(rv, R.id.tv_price);
        // A two-character prefix is dropped before parsing each price. Low to high: the first row
        // must be cheaper than the last, e.g. 35.0 < 120.0.
        assertTrue(Double.parseDouble(prices.get(0).substring(2)) < Double.parseDouble(prices.get(prices.size() - 1).substring(2)));
        list.findViewById(R.id.rb_desc).performClick();
        JsonArray desc = search("机油", car.id, 2);
        waitFor(() -> shown(rv, R.id.tv_name).equals(names(desc)));

        // add to cart as a guest: the local provider, and the cart count
        int firstId = desc.get(0).getAsJsonObject().get("id").getAsInt();
        // With an empty guest cart the count badge is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.tv_count).getVisibility());
        View first = row(rv, 0);
        first.findViewById(R.id.tv_add_to_cart).performClick();
        first.findViewById(R.id.tv_add_to_cart).performClick();
        // Without a user both taps go to the local provider only, adding up to 2.
        assertEquals(2, cartNum(firstId));
        assertEquals("2", text(list, R.id.tv_count));

        // open the detail and add once more
        first.findViewById(R.id.rl_content_wrapper).performClick();
        // Tapping the row body opens the detail with this row's product.
        Intent toDetail = next(list, ProductDetailActivity.class);
        ProductDetailActivity detail = start(ProductDetailActivity.class, toDetail);
        // The detail screen runs with no support action bar.
        assertNull(detail.getSupportActionBar());
        JsonObject d = data("product/detail", "id", String.valueOf(firstId)).getAsJsonObject();
        waitFor(() -> text(detail, R.id.tv_name).equals(d.get("name").getAsString()));
        assertEquals("¥ " + d.get("sale_price").getAsDouble(), text(detail, R.id.tv_sale_price));
        RecyclerView params = detail.findViewById(R.id.rv_para);
        // The parameter list shows one entry fewer than the server's params array.
        assertEquals(d.getAsJsonArray("params").size() - 1, params.getAdapter().getItemCount());
        // A product of type 2 shows the content title and text; any other type shows the parameter
        // title and hides the content view.
        boolean content = d.get("type").getAsInt() == 2;
        assertEquals(detail.getString(content ? R.string.product_content : R.string.product_para), text(detail, R.id.tv_para_title));
        assertEquals(content ? View.VISIBLE : View.GONE, detail.findViewById(R.id.tv_content).getVisibility());
        // The detail badge starts from the 2 already in the cart and shows 3 after one more add.
        assertEquals("2", text(detail, R.id.bv_no));
        detail.findViewById(R.id.tv_add_to_cart).performClick();
        assertEquals(3, cartNum(firstId));
        assertEquals("3", text(detail, R.id.bv_no));
        frames();
        detail.findViewById(R.id.ll_view_cart).performClick();
        next(detail, CartListActivity.class);
        frames();
        detail.findViewById(R.id.btn_search).performClick();
        next(detail, ProductSearchActivity.class);
    }

    /**
     * Logged in, an add goes to the server first and then to the provider; status 3 after a server
     * logout ends the session.
     */
    @Test
    public void addToCartLoggedInGoesToServerThenProvider() {
        User user = login();
        Car car = selectCar("大众");
        JsonArray items = search("机油", car.id, 1);
        int id = items.get(0).getAsJsonObject().get("id").getAsInt();
        ProductDetailActivity detail = openDetail(product(id));
        detail.findViewById(R.id.tv_add_to_cart).performClick();
        // The provider changes only after the server replies, so the test waits for it before
        // comparing the server's own count.
        waitFor(() -> cartNum(id) == 1);
        assertEquals(1, serverCartNum(user, id));
        assertEquals("1", text(detail, R.id.bv_no));

        // The list opens with the same keyword and the default order, so row 0 is the product
        // already in the cart, and a second add takes both counts to 2.
        ProductListActivity list = start(ProductListActivity.class,
                new Intent(detail, ProductListActivity.class).putExtra("keyword", "机油"));
        RecyclerView rv = list.findViewById(R.id.rv_product);
        row(rv, 0).findViewById(R.id.tv_add_to_cart).performClick();
        waitFor(() -> cartNum(id) == 2);
        assertEquals(2, serverCartNum(user, id));
        assertEquals("2", text(list, R.id.tv_count));

        // the session ends on the server: status 3 clears the account and the cart and opens login
        call(API + "user/logout", "token", user.accessToken);
        frames();
        row(rv, 0).findViewById(R.id.tv_add_to_cart).performClick();
        waitFor(list::isFinishing);
        assertNull(StoreApplication.user);
        assertEquals(0, cartNum(id));
        next(list, PwdLoginActivity.class);
    }

    /**
     * History persists across screen instances and is wiped by the delete icon.
     */
    @Test
    public void searchHistoryIsKeptAndCleared() {
        selectCar("大众");
        ProductSearchActivity search = start(ProductSearchActivity.class, null);
        TagFlowLayout history = search.findViewById(R.id.history_tag);
        assertEquals(0, history.getChildCount());
        SearchView sv = search.findViewById(R.id.search_name);
        // Three submissions with one repeated keyword leave two tags.
        for (String key : new String[]{"机油", "刹车片", "机油"}) sv.setQuery(key, true);
        assertEquals(2, history.getChildCount());

        // A new screen reads the history back from storage, 机油 first and 刹车片 second.
        ProductSearchActivity again = start(ProductSearchActivity.class, null);
        TagFlowLayout kept = again.findViewById(R.id.history_tag);
        assertEquals("机油", ((TextView) kept.getChildAt(0)).getText().toString());
        assertEquals("刹车片", ((TextView) kept.getChildAt(1)).getText().toString());
        kept.getChildAt(1).performClick();
        assertEquals("刹车片", next(again, ProductListActivity.class).getStringExtra("keyword"));

        // The delete icon empties the tags and stores "[]" through SpUtil, so a later screen also
        // starts empty.
        again.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, kept.getChildCount());
        assertEquals("[]", new SpUtil(again).getHistory());
        TagFlowLayout cleared = start(ProductSearchActivity.class, null).findViewById(R.id.history_tag);
        assertEquals(0, cleared.getChildCount());
    }

    /**
     * Collecting needs a user: a guest tap opens login and leaves the box unticked.
     */
    @Test
    public void collectAndUncollectNeedLogin() {
        // Car id 0 is passed, so the search is not limited to one car.
        Product p = product(search("机油", 0, 1).get(0).getAsJsonObject().get("id").getAsInt());
        ProductDetailActivity guest = openDetail(p);
        guest.findViewById(R.id.collect_operation).performClick();
        next(guest, PwdLoginActivity.class);
        assertFalse(((CheckBox) guest.findViewById(R.id.ckb_collect)).isChecked());

        User user = login();
        ProductDetailActivity detail = openDetail(p);
        CheckBox box = detail.findViewById(R.id.ckb_collect);
        assertFalse(box.isChecked());
        detail.findViewById(R.id.collect_operation).performClick();
        // The box is ticked at once, before the server replies; the server count is polled
        // separately.
        assertTrue(box.isChecked());
        waitFor(() -> data("collect/list", "token", user.accessToken).getAsJsonObject().get("total_count").getAsInt() == 1);

        // A new detail screen shows the stored favourite as ticked, and tapping again takes the
        // server count back to 0.
        ProductDetailActivity reopened = openDetail(p);
        CheckBox box2 = reopened.findViewById(R.id.ckb_collect);
        assertTrue(box2.isChecked());
        reopened.findViewById(R.id.collect_operation).performClick();
        assertFalse(box2.isChecked());
        waitFor(() -> data("collect/list", "token", user.accessToken).getAsJsonObject().get("total_count").getAsInt() == 0);
    }

    /**
     * Each assist row shows its name and its result count from searchkey/assist for the key 滤清器.
     */
    @Test
    public void assistRowsShowTheirCounts() {
        login();
        AssistListActivity assist = start(AssistListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssistListActivity.class).putExtra("key", "滤清器"));
        RecyclerView rv = assist.findViewById(R.id.rv_assist);
        JsonArray rows = data("searchkey/assist", "key", "滤清器", "carId", "0").getAsJsonArray();
        assertTrue(rows.size() > 1);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(names(rows), shown(rv, R.id.tv_name));
        List<String> counts = shown(rv, R.id.tv_num);
        // A row with num 5 must read "(共搜索到5条结果)".
        for (int i = 0; i < rows.size(); i++)
            assertEquals("(共搜索到" + rows.get(i).getAsJsonObject().get("num").getAsInt() + "条结果)", counts.get(i));
    }

    /**
     * The maintenance list loads the first 20 products for the current car, and a row tap passes
     * that row's product to the detail.
     */
    @Test
    public void maintainListShowsTheCurrentCarsProducts() {
        Car car = selectCar("丰田");
        MaintainListActivity maintain = start(MaintainListActivity.class, null);
        assertNull(maintain.getSupportActionBar());
        RecyclerView rv = maintain.findViewById(R.id.rv_maintain);
        JsonArray items = data("product/maintain", "carId", String.valueOf(car.id), "pageNum", "1", "pageSize", "20")
                .getAsJsonObject().getAsJsonArray("items");
        waitFor(() -> shown(rv, R.id.tv_name).equals(names(items)));
        assertEquals(View.GONE, maintain.findViewById(R.id.empty).getVisibility());
        // Row 1 rather than row 0, so the product passed must match its position.
        row(rv, 1).findViewById(R.id.rl_content_wrapper).performClick();
        Product p = next(maintain, ProductDetailActivity.class).getParcelableExtra("product");
        assertEquals(items.get(1).getAsJsonObject().get("id").getAsInt(), p.id);
    }

    /**
     * Paging: the list must load more than 20 items across scrolls without adding a page twice; an
     * unmatched keyword shows the empty view; an unknown product id shows a toast.
     */
    @Test
    public void listPagesOnScrollShowsEmptyAndServerMessages() {
        StoreApplication.car = new Car();
        ProductListActivity list = start(ProductListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.rv_product);
        // An empty key counts every product; more than 20 means there is a second page to load.
        int total = data("product/search", "key", "").getAsJsonObject().get("total_count").getAsInt();
        assertTrue(total > 20);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20);
        // Lays out row 19, the last of page 1, so the scrolls below start at the end of the list.
        layoutRow(rv, 19);
        for (int i = 0; i < 2; i++) { // stopped twice at the end before page 2 comes: it is asked for once
            rv.smoothScrollBy(0, 1);
            rv.stopScroll();
        }
        rv.smoothScrollToPosition(19);
        waitFor(() -> { frames(); return rv.getAdapter().getItemCount() == total; });
        settle();
        // After settling the count still equals total, so the repeated end-of-list stops added no
        // duplicate page.
        assertEquals(total, rv.getAdapter().getItemCount());

        ((SearchView) list.findViewById(R.id.search_name)).setQuery("没有这种商品", true);
        // No result shows the empty view and the button that opens the procurement form.
        waitFor(() -> list.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getAdapter().getItemCount());
        list.findViewById(R.id.btn_procurement).performClick();
        next(list, AddProcurementActivity.class);

        Product missing = new Product();
        // 99999 is used as an id the server has no product for; the detail then toasts 商品不存在.
        missing.id = 99999;
        start(ProductDetailActivity.class, new Intent(list, ProductDetailActivity.class).putExtra("product", missing));
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The cart provider's isChecked of the product, -1 without a row. */
    private static int ticked(int productId) {
        // The first matching row is turned into a cart item by ProductBuilder, and only its
        // isChecked is returned.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI,
                null, "product_id = ?", new String[]{String.valueOf(productId)}, null)) {
            return c.moveToNext() ? new ProductBuilder().build(c).isChecked : -1;
        }
    }

    /** Pulls the list down with the network gone and scrolls it before the failure comes back. */
    private static void refreshOffline(Activity a, RecyclerView rv) throws Exception {
        // An exact 480 by 300 size gives the list a viewport, so the 400-pixel scroll below has
        // room to move through rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 300);
        offline();
        // Old toasts are cleared so the wait sees only the toast from this refresh.
        ShadowToast.reset();
        SwipeRefreshLayout refresh = pull(a.findViewById(R.id.layout_swipe_refresh));
        rv.scrollBy(0, 400);
        waitFor(() -> a.getString(R.string.network_error).equals(toast()));
        // After the failure the spinner must be off, even though the list was scrolled during the
        // refresh.
        assertFalse(refresh.isRefreshing());
    }

    /**
     * Both paged lists, maintenance and product search, must stop refreshing and toast the network
     * error when pulled offline.
     */
    @Test
    public void refreshWithoutNetworkStopsTheSpinnerAndShowsTheError() throws Exception {
        selectCar("丰田");
        MaintainListActivity maintain = start(MaintainListActivity.class, null);
        RecyclerView mrv = maintain.findViewById(R.id.rv_maintain);
        // Waits for more than 10 rows so the list is tall enough to scroll.
        waitFor(() -> count(mrv) > 10);
        refreshOffline(maintain, mrv);

        // A new StoreClient is assigned and the current car reset before the product list opens,
        // and its first page of 20 must load before going offline again.
        StoreApplication.storeClient = new StoreClient();
        StoreApplication.car = new Car();
        ProductListActivity list = start(ProductListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.rv_product);
        waitFor(() -> count(rv) == 20);
        refreshOffline(list, rv);
    }

    /**
     * Offline, uncollecting leaves the box ticked; collecting on a detail that never loaded also
     * fails and leaves the box unticked.
     */
    @Test
    public void favouriteWithoutNetworkUndoesTheTick() {
        User user = login();
        JsonArray items = search("机油", 0, 1);
        ProductDetailActivity detail = openDetail(product(items.get(0).getAsJsonObject().get("id").getAsInt()));
        CheckBox box = detail.findViewById(R.id.ckb_collect);
        detail.findViewById(R.id.collect_operation).performClick();
        waitFor(() -> data("collect/list", "token", user.accessToken).getAsJsonObject().get("total_count").getAsInt() == 1);
        offline();
        ShadowToast.reset();
        detail.findViewById(R.id.collect_operation).performClick();
        waitFor(() -> detail.getString(R.string.network_error).equals(toast()));
        // The tick goes back to checked once the request fails.
        assertTrue(box.isChecked());

        // a detail that could not load: the tap is sent with the product's own id, and fails
        ShadowToast.reset();
        // This detail is opened without waiting for it to load, so the collect tap goes out with
        // only the product's own id.
        ProductDetailActivity unloaded = start(ProductDetailActivity.class, new Intent(detail, ProductDetailActivity.class)
                .putExtra("product", product(items.get(1).getAsJsonObject().get("id").getAsInt())));
        unloaded.findViewById(R.id.collect_operation).performClick();
        waitFor(() -> detail.getString(R.string.network_error).equals(toast()));
        assertFalse(((CheckBox) unloaded.findViewById(R.id.ckb_collect)).isChecked());
    }

    /**
     * Adding products to the cart must not change the ticks already stored for other cart rows.
     */
    @Test
    public void addingToCartKeepsTheOtherRowsTicks() {
        login();
        JsonArray items = search("机油", 0, 1);
        int a = items.get(0).getAsJsonObject().get("id").getAsInt(), b = items.get(1).getAsJsonObject().get("id").getAsInt();
        ProductDetailActivity detail = openDetail(product(a));
        detail.findViewById(R.id.tv_add_to_cart).performClick();
        waitFor(() -> cartNum(a) == 1);
        // Storage read permission is granted before MainActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        RecyclerView cart = main.findViewById(R.id.rv_cart);
        // Ticking the only cart row stores isChecked 1 for product a.
        row(cart, 0).findViewById(R.id.ckb_select).performClick();
        waitFor(() -> ticked(a) == 1);

        openDetail(product(b)).findViewById(R.id.tv_add_to_cart).performClick();
        waitFor(() -> cartNum(b) == 1);
        // After b is added, a keeps its tick and b arrives unticked (0).
        assertEquals(1, ticked(a));
        assertEquals(0, ticked(b));

        // The list opens in the same order as items, so row 2 is product c; adding it from the
        // list also keeps a ticked.
        ProductListActivity list = start(ProductListActivity.class, new Intent(detail, ProductListActivity.class).putExtra("keyword", "机油"));
        int c = items.get(2).getAsJsonObject().get("id").getAsInt();
        row(list.findViewById(R.id.rv_product), 2).findViewById(R.id.tv_add_to_cart).performClick();
        waitFor(() -> cartNum(c) == 1);
        assertEquals(1, ticked(a));
    }

    /**
     * On an hdpi screen, the search text of each of the three search screens must be the
     * font_size_searchView dimension in pixels, within 0.01.
     */
    @Test
    @Config(qualifiers = "hdpi")
    public void searchTextKeepsItsSizeOnADenseScreen() {
        StoreApplication.car = new Car();
        for (Activity a : new Activity[]{start(ProductListActivity.class, null), start(ProductSearchActivity.class, null),
                start(BrandSearchActivity.class, null)})
            assertEquals(a.getResources().getDimension(R.dimen.font_size_searchView),
                    ((TextView) a.findViewById(R.id.search_src_text)).getTextSize(), 0.01);
    }
}
