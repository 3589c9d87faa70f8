/*
 * Robolectric tests that drive the home tab of MainActivity against the server that call()
 * reaches, fetching the expected floors, banners and banner products directly and comparing them
 * with what the screens show. openHome starts the main activity and polls until the floor list
 * holds one header row plus one row per floor and the header's banner pager has one page per
 * banner, and every test starts from that state. Taps are checked through next(), which returns
 * the next intent the tapped view's activity started, so each tap is judged by the class name and
 * extras of its intent. Where a test needs the target screen, it starts that screen itself from
 * the captured intent.
 */
package com.prilaza.store.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilaza.store.MainActivity;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.TestSupport;
import com.prilaza.store.brand.BrandListActivity;
import com.prilaza.store.model.Banner;
import com.prilaza.store.model.Car;
import com.prilaza.store.model.Product;
import com.prilaza.store.procurement.AddProcurementActivity;
import com.prilaza.store.product.MaintainListActivity;
import com.prilaza.store.product.ProductDetailActivity;
import com.prilaza.store.product.ProductSearchActivity;
import com.prilaza.store.user.PwdLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends TestSupport {
    /**
     * Calls the endpoint with the key/value pairs and returns the "data" member of the JSON reply,
     * so the assertions compare the screens with the same server data the app loads.
     */
    static JsonArray data(String path, String... kv) {
        return JsonParser.parseString(call(API + path, kv)).getAsJsonObject().getAsJsonArray("data");
    }

    /** Opens the home tab and waits until every floor and banner of the server is shown. */
    RecyclerView openHome(JsonArray floors, JsonArray banners) {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView rv = main.findViewById(R.id.rv_floor);
        // Each poll runs frames() first so the RecyclerView lays out and binds its rows; position
        // 0 is the header, hence the count of floors.size() + 1.
        waitFor(() -> {
            frames();
            RecyclerView.ViewHolder header = rv.findViewHolderForAdapterPosition(0);
            // The header != null test comes before pager(header.itemView), so the short-circuit
            // keeps the pager lookup from running on a row that is not bound yet.
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == floors.size() + 1 && header != null
                    && pager(header.itemView).getAdapter().getCount() == banners.size();
        });
        return rv;
    }

    static ViewPager pager(View header) {
        // The banner view holds the ViewPager as its first child; the cast depends on that layout.
        return (ViewPager) ((android.view.ViewGroup) header.findViewById(R.id.banner)).getChildAt(0);
    }

    static Intent next(View v) {
        // Robolectric records started activities on the shadow of the activity that owns the view,
        // and each call takes one pending intent off that record.
        return shadowOf((Activity) v.getContext()).getNextStartedActivity();
    }

    @Test
    public void homeShowsServerContentAndOpensItsScreens() throws Exception {
        // Expected counts and ids are read from the server before the screen opens, so the test
        // holds no fixed data.
        JsonArray floors = data("floor/list"), banners = data("banner/list");
        RecyclerView rv = openHome(floors, banners);
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        // The header's maintain item must show the home_maintain label.
        assertEquals(rv.getContext().getString(R.string.home_maintain), ((TextView) header.findViewById(R.id.item_maintain).findViewById(R.id.tv_name)).getText().toString());

        // the first floor with its products
        View floor = rv.findViewHolderForAdapterPosition(1).itemView;
        JsonObject floor0 = floors.get(0).getAsJsonObject();
        assertEquals(floor0.get("name").getAsString(), ((TextView) floor.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView products = floor.findViewById(R.id.rv_product);
        // A floor row's inner product list has one cell per product of that floor.
        assertEquals(floor0.getAsJsonArray("products").size(), products.getAdapter().getItemCount());

        // the banner turns its pages every 3 s
        ViewPager pager = pager(header);
        assertEquals(0, pager.getCurrentItem());
        // Advancing the main looper's clock by 3000 ms runs the pager's posted page switch, moving
        // it from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());

        // pull to refresh reloads banners and floors
        RecyclerView.Adapter before = rv.getAdapter();
        SwipeRefreshLayout refresh = pull((SwipeRefreshLayout) rv.getParent());
        // The refresh counts as done only when the spinner has stopped and the list holds a
        // different adapter object, since the reload installs a new adapter rather than updating
        // the old one.
        waitFor(() -> !refresh.isRefreshing() && rv.getAdapter() != before);
        assertEquals(floors.size() + 1, rv.getAdapter().getItemCount());

        // a banner tap opens that banner's products
        waitFor(() -> { frames(); return rv.findViewHolderForAdapterPosition(0) != null; });
        // The old view holders went away with the old adapter, so the header is looked up again
        // after the wait.
        ViewPager pager2 = pager(rv.findViewHolderForAdapterPosition(0).itemView);
        View page = pager2.getChildAt(0);
        page.performClick();
        // The tap on the first page must start BannerProductListActivity carrying banner 0 as the
        // parcelable "banner" extra.
        Intent bannerIntent = next(rv);
        assertEquals(BannerProductListActivity.class.getName(), bannerIntent.getComponent().getClassName());
        Banner banner = bannerIntent.getParcelableExtra("banner");
        assertEquals(banners.get(0).getAsJsonObject().get("id").getAsInt(), banner.id);
        // The banner list is started from the captured intent, so it receives exactly the banner
        // the tap sent.
        BannerProductListActivity list = start(BannerProductListActivity.class, bannerIntent);
        RecyclerView rvBanner = list.findViewById(R.id.rv_product);
        // The expected products come from banner/products, queried with the id of the banner that
        // was tapped.
        JsonArray bannerProducts = data("banner/products", "bannerId", String.valueOf(banner.id));
        waitFor(() -> { frames(); return rvBanner.getAdapter() != null && rvBanner.findViewHolderForAdapterPosition(0) != null; });
        assertEquals(bannerProducts.size(), rvBanner.getAdapter().getItemCount());
        View cell = rvBanner.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(bannerProducts.get(0).getAsJsonObject().get("name").getAsString(),
                ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        // Product cells open their detail from rl_content_wrapper, and the intent carries the
        // product under "product".
        cell.findViewById(R.id.rl_content_wrapper).performClick();
        Intent fromBanner = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), fromBanner.getComponent().getClassName());
        assertEquals(bannerProducts.get(0).getAsJsonObject().get("id").getAsInt(), ((Product) fromBanner.getParcelableExtra("product")).id);

        // a floor product tap opens its detail
        waitFor(() -> { frames(); return rv.findViewHolderForAdapterPosition(1) != null; });
        RecyclerView floorProducts = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_product);
        // The second product (index 1) of the first floor is tapped, so the id check shows the
        // detail gets the tapped product and not simply the first one.
        floorProducts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_content_wrapper).performClick();
        Intent detail = next(rv);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(floor0.getAsJsonArray("products").get(1).getAsJsonObject().get("id").getAsInt(),
                ((Product) detail.getParcelableExtra("product")).id);
    }

    @Test
    public void headerItemsDependOnCarAndLogin() {
        RecyclerView rv = openHome(data("floor/list"), data("banner/list"));
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        // With no car and no login, maintain and regular both open the brand list, and procurement
        // opens the login screen.
        String[] expected = {BrandListActivity.class.getName(), PwdLoginActivity.class.getName(), BrandListActivity.class.getName()};
        clickAll(rv, header, expected);

        // Setting a car on StoreApplication.car and logging in switches all three items to their
        // own screens.
        StoreApplication.car = new Car();
        login();
        clickAll(rv, header, new String[]{MaintainListActivity.class.getName(),
                AddProcurementActivity.class.getName(), ProductSearchActivity.class.getName()});
    }

    private void clickAll(RecyclerView rv, View header, String[] expected) {
        // The ids are tapped in this order, and expected[i] names the screen for ids[i].
        int[] ids = {R.id.item_maintain, R.id.item_procurement, R.id.item_regular};
        for (int i = 0; i < ids.length; i++) {
            header.findViewById(ids[i]).performClick();
            assertEquals(expected[i], next(rv).getComponent().getClassName());
            // Frames run between taps so the next click lands on a laid-out header.
            frames();
        }
    }

    @Test
    public void floorRowsKeepOneDividerWhenScrolledBack() {
        RecyclerView rv = openHome(data("floor/list"), data("banner/list"));
        // A 480 by 60 px list fits only a sliver of rows, so scrolling makes it recycle and rebind
        // floor rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 60);
        // Two hundred steps of 20 px move the list 4000 px down, then the same distance back up.
        for (int dy : new int[]{20, -20}) for (int i = 0; i < 200; i++) rv.scrollBy(0, dy);
        // Each floor row from position 1 on must keep exactly one item decoration on its product
        // list, so rebinding a recycled row must not add another divider.
        for (int p = 1; p < count(rv); p++) {
            RecyclerView products = layoutRow(rv, p).findViewById(R.id.rv_product);
            assertEquals(1, products.getItemDecorationCount());
        }
    }

    @Test
    public void offlineRefreshStopsAndSaysSo() throws Exception {
        RecyclerView rv = openHome(data("floor/list"), data("banner/list"));
        // The home has loaded while online; only the pull-to-refresh runs offline, and it must
        // stop the spinner and toast network_error.
        offline();
        SwipeRefreshLayout refresh = pull((SwipeRefreshLayout) rv.getParent());
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(rv.getContext().getString(R.string.network_error), toast());
    }

    @Test
    public void offlineBannerProductsSaySo() {
        RecyclerView rv = openHome(data("floor/list"), data("banner/list"));
        offline();
        // The banner tap works offline because the pager already holds its pages, but the opened
        // list's product load fails and must show the network_error toast.
        pager(rv.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        start(BannerProductListActivity.class, next(rv));
        waitFor(() -> rv.getContext().getString(R.string.network_error).equals(toast()));
    }
}
