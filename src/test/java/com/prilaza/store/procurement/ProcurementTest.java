/*
 * Drives the procurement screens under Robolectric. A logged-in user with a default address adds a
 * request with pictures and a remark; the add screen hides its add button at three pictures. The
 * request then appears in the list's status tabs and opens in detail, where its pictures open in
 * the image pager at the tapped position. Requests are made either through AddProcurementActivity
 * or directly on the server with order/addbg. Tests wait on page, which finds a tab's fragment
 * only once its adapter exists, because lists load asynchronously.
 */
package com.prilaza.store.procurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilaza.store.R;
import com.prilaza.store.TestSupport;
import com.prilaza.store.model.User;
import com.prilaza.store.photopick.ImagePagerActivity;
import com.prilaza.store.user.PwdLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Adding a procurement request, the list by status, its detail and the image pager. */
@RunWith(RobolectricTestRunner.class)
public class ProcurementTest extends TestSupport {
    /** The loaded page of the list for a status type, or null while it is not there yet. */
    private static ProcurementFragment page(ProcurementListActivity list, int type) {
        // Every fragment in the manager is cast to ProcurementFragment, so the list screen must
        // hold no other kind; a null adapter means the tab has not loaded yet.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            ProcurementFragment p = (ProcurementFragment) f;
            if (p.type == type && p.adapter != null) return p;
        }
        return null;
    }

    /** Runs a second of the pager's frames, so that its scroll to the chosen tab ends as on screen. */
    private static void settle(ViewPager pager) {
        // Twenty rounds of frames, each followed by computeScroll so that the pager advances its
        // scroll.
        for (int i = 0; i < 20; i++) {
            frames();
            pager.computeScroll();
        }
    }

    private static AddProcurementActivity addScreen(ProcurementTest test) {
        return test.start(AddProcurementActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddProcurementActivity.class));
    }

    private static void addAddress(User user) {
        call(API + "address/add", "token", user.accessToken, "name", "李四", "phone", "13911112222",
                "provName", "广东省", "cityName", "深圳市", "areaName", "南山区", "address", "科技园路2号");
    }

    private static void pick(AddProcurementActivity a, String uri) {
        a.findViewById(R.id.btn_add_picture).performClick();
        // The picker is only recorded, so the result is fed back by hand as if the user had chosen
        // uri.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    @Test
    public void addedRequestIsListedByStatusWithItsPictures() {
        User user = login();
        addAddress(user);
        AddProcurementActivity add = addScreen(this);
        // The address loads asynchronously, and the name field starts with the recipient once it
        // has arrived.
        waitFor(() -> add.tvName.getText().toString().startsWith("李四"));
        assertEquals("广东省深圳市南山区科技园路2号", add.tvAddress.getText().toString());
        String[] uris = {"content://media/external/images/media/7", "content://media/external/images/media/8",
                "content://media/external/images/media/9"};
        for (String uri : uris) pick(add, uri);
        RecyclerView grid = add.findViewById(R.id.rv);
        // Three pictures fill the grid and hide the add button; deleting the first brings the
        // button back and leaves uris 1 and 2.
        assertEquals(3, count(grid));
        assertEquals(View.GONE, add.findViewById(R.id.btn_add_picture).getVisibility());
        tap(add, shownRow(grid, 0).findViewById(R.id.iv_delete));
        assertEquals(2, count(grid));
        assertEquals(View.VISIBLE, add.findViewById(R.id.btn_add_picture).getVisibility());
        ((EditText) add.findViewById(R.id.edt_remark)).setText("速腾左前大灯总成");
        // Committing finishes the screen and starts the list, and that Intent is then started by
        // hand.
        add.findViewById(R.id.btn_commit).performClick();
        waitFor(add::isFinishing);
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(ProcurementListActivity.class.getName(), next.getComponent().getClassName());

        ProcurementListActivity list = start(ProcurementListActivity.class, next);
        assertEquals(4, list.tabLayout.getTabCount());
        // Tabs 1 and 2 both hold the new request. Tab 3 loads only once it is selected, and it
        // stays empty.
        waitFor(() -> page(list, 1) != null && page(list, 2) != null);
        for (int type : new int[]{1, 2}) {
            assertEquals(1, count(page(list, type).rv));
            assertEquals("速腾左前大灯总成", ((TextView) shownRow(page(list, type).rv, 0).findViewById(R.id.tv_remark)).getText().toString());
        }
        list.tabLayout.getTabAt(2).select();
        waitFor(() -> page(list, 3) != null);
        assertEquals(0, count(page(list, 3).rv));
        assertEquals(View.VISIBLE, page(list, 3).empty.getVisibility());
        list.tabLayout.getTabAt(3).select();
        settle(list.pager);
        // After moving to the last tab and back to the first, tab 1 still shows its one row.
        list.tabLayout.getTabAt(0).select();
        settle(list.pager);
        assertEquals(1, count(page(list, 1).rv));

        // tap returns the Intent the row fires, and the detail screen is started from it.
        Intent open = tap(list, shownRow(page(list, 1).rv, 0));
        ProcurementDetailActivity detail = start(ProcurementDetailActivity.class, open);
        waitFor(() -> detail.tvOrderNo.getText().toString().equals(open.getStringExtra("orderNo")));
        assertEquals("速腾左前大灯总成", detail.tvRemark.getText().toString());
        assertEquals("李四", detail.tvName.getText().toString());
        assertEquals(2, count(detail.rv));

        // The second picture opens the pager with only the two remaining uris, starting at
        // position 1.
        detail.rv.getChildViewHolder(shownRow(detail.rv, 1)).itemView.findViewById(R.id.iv_picture).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Arrays.asList(uris[1], uris[2]), gallery.intent.getStringArrayListExtra("EXTRA_URLS"));
        ImagePagerActivity pager = start(ImagePagerActivity.class, gallery.intent);
        ViewPager images = pager.findViewById(R.id.pager_image);
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(1, images.getCurrentItem());
    }

    @Test
    public void addRefusesGuestsAndIncompleteRequests() {
        // A guest is sent to password login and the add screen closes.
        AddProcurementActivity guest = addScreen(this);
        assertTrue(guest.isFinishing());
        assertEquals(PwdLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        User user = login();
        AddProcurementActivity noAddress = addScreen(this);
        // Without an address the commit is refused first; with one, an empty request is refused
        // and the screen stays open.
        noAddress.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择收货地址", toast());

        addAddress(user);
        AddProcurementActivity empty = addScreen(this);
        waitFor(() -> empty.tvName.getText().toString().startsWith("李四"));
        empty.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "请上传配件图片或填写需求说明".equals(toast()));
        assertFalse(empty.isFinishing());
    }

    /** A request with these pictures, made on the server, as the shop's other channels may. */
    private static String addRequest(User user, String pictures) {
        // Needs the default address that addAddress creates; bg_src takes a JSON array of picture
        // paths.
        String addressId = data(call(API + "address/mydefault", "token", user.accessToken)).get("id").getAsString();
        return data(call(API + "order/addbg", "token", user.accessToken, "address_id", addressId,
                "user_remark", "大灯", "bg_src", pictures)).get("order_no").getAsString();
    }

    private static JsonObject data(String json) {
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }

    private ProcurementFragment allTab() {
        ProcurementListActivity list = start(ProcurementListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProcurementListActivity.class));
        waitFor(() -> page(list, 1) != null);
        settle();
        return page(list, 1);
    }

    @Test
    public void fourthPictureOpensInTheGallery() {
        User user = login();
        addAddress(user);
        // Four pictures, with repeated paths among them, open the gallery with all four paths at
        // the tapped position 3.
        String no = addRequest(user, "[\"img/bg1.png\",\"img/bg2.png\",\"img/bg1.png\",\"img/bg2.png\"]");
        ProcurementDetailActivity detail = start(ProcurementDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProcurementDetailActivity.class).putExtra("orderNo", no));
        waitFor(() -> count(detail.rv) == 4);
        shownRow(detail.rv, 3).findViewById(R.id.iv_picture).performClick();
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(4, gallery.getStringArrayListExtra("EXTRA_URLS").size());
        assertEquals(3, gallery.getIntExtra("EXTRA_CURRENT_POSITION", -1));
    }

    /** A new user's all tab with one request shown, refreshed offline. */
    @Test
    public void refreshWithoutNetworkClearsStopsAndSaysSo() {
        User user = login();
        addAddress(user);
        addRequest(user, "[\"img/bg1.png\"]");
        ProcurementFragment page = allTab();
        frames();
        // One laid-out child confirms the row is on screen before the offline refresh.
        assertEquals(1, page.rv.getChildCount());
        refreshOffline(page.swipeRefreshLayout, page.rv);
    }

    /** Two stops at the list's end before page 2 arrives ask for it once. */
    @Test
    public void secondPageAskedOnce() {
        User user = login();
        addAddress(user);
        // 21 requests fill the first page of 20 and leave one for page 2; a count of exactly 21
        // after settling means page 2 was appended once.
        for (int i = 0; i < 21; i++) addRequest(user, "[\"img/bg1.png\"]");
        RecyclerView rv = allTab().rv;
        assertEquals(20, count(rv));
        rv.scrollToPosition(19);
        frames();
        for (int i = 0; i < 2; i++) {
            rv.smoothScrollBy(0, 5);
            rv.stopScroll();
        }
        waitFor(() -> count(rv) >= 21);
        settle();
        assertEquals(21, count(rv));
    }
}
