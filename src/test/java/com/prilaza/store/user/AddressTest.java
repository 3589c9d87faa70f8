/*
 * Drives the address screens under Robolectric against the test shop server that TestSupport
 * starts, checking both what the screens show and what the server then stores. Each test logs in a
 * fresh user. Where a test needs existing rows, it adds them with direct server calls (seed)
 * rather than through the app. It then clicks through the address list, the add/edit form with its
 * region wheel popup, and the select screen. Requests answer asynchronously, so every check after
 * a click waits on the main looper through waitFor instead of asserting at once.
 */
package com.prilaza.store.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.prilaza.store.R;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.Address;
import com.prilaza.store.model.Id;
import com.prilaza.store.model.User;
import com.prilaza.store.ui.address.view.wheelview.MyWheelView;
import com.prilaza.store.user.address.AddAddressActivity;
import com.prilaza.store.user.address.AddressListActivity;
import com.prilaza.store.user.address.SelectAddressActivity;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends UserScreens {
    /**
     * Gson types for the HttpResult wrappers of direct calls: the new id from an add, the whole
     * list, and the single default address.
     */
    private static final Type ID = new TypeToken<HttpResult<Id>>() {}.getType();
    private static final Type LIST = new TypeToken<HttpResult<ArrayList<Address>>>() {}.getType();
    private static final Type ONE = new TypeToken<HttpResult<Address>>() {}.getType();

    /**
     * Records, in arrival order, each Address posted on the EventBus; selectAddressForOrder
     * registers it around the select screen to see what a row tap sends.
     */
    public static class Chosen {
        final List<Address> addresses = new ArrayList<>();

        @Subscribe
        public void on(Address address) {
            addresses.add(address);
        }
    }

    /** An address added on the server directly: 北京市 北京市 朝阳区. */
    private static int seed(User u, String name) {
        // The region goes as ids and names together; editAddress later expects the names back, run
        // together as 北京市北京市朝阳区.
        HttpResult<Id> r = call(ID, "app/address/add", "token", u.accessToken, "name", name, "phone", "13711112222",
                "provId", "110000", "cityId", "110100", "areaId", "110105",
                "provName", "北京市", "cityName", "北京市", "areaName", "朝阳区", "address", "建国路1号");
        assertEquals(0, r.status);
        // The server's id for the new row, which tests compare with the default address and with
        // the row left after deletes.
        return r.data.id;
    }

    /**
     * Reads straight from the server, bypassing the app, so assertions see what was really stored;
     * status is not checked here.
     */
    private static List<Address> serverList(User u) {
        HttpResult<ArrayList<Address>> r = call(LIST, "app/address/list", "token", u.accessToken);
        return r.data;
    }

    /**
     * Opens the list with no Intent and waits until the adapter exists and holds exactly rows
     * items, so a test starts only after the first load; a count that never matches fails after 30
     * s.
     */
    private ActivityController<AddressListActivity> listScreen(int rows) {
        ActivityController<AddressListActivity> c = controller(AddressListActivity.class, null);
        waitFor(() -> rv(c.get()).getAdapter() != null && rv(c.get()).getAdapter().getItemCount() == rows);
        return c;
    }

    /**
     * The same id serves the list and the select screen, which is why selectAddressForOrder can
     * use it too.
     */
    private static RecyclerView rv(android.app.Activity a) {
        return a.findViewById(R.id.rv_address);
    }

    /** Drags the wheel upwards a few pixels at a time, as a finger would, until the row is current. */
    private static void scroll(View wheels, int id, int index) {
        MyWheelView wheel = wheels.findViewById(id);
        // A zero height would mean the popup was never laid out, and the touch point would sit at
        // 0,0.
        assertTrue(wheel.getHeight() > 0);
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 500 && wheel.getCurrentItem() != index; i++) {
            y -= 3;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The final assert after ACTION_UP checks that the wheel stays on the row once the finger
        // lifts, not only while dragging.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(index, wheel.getCurrentItem());
    }

    private static PopupWindow openWheel(AddAddressActivity add) {
        click(add, R.id.choose_address);
        // The popup is taken as the newest one the application has shown, so it must be read right
        // after the click that opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void addAddressThroughWheelAndForm() {
        User u = login();
        UserCenterActivity center = start(UserCenterActivity.class, null);
        click(center, R.id.item_address_management);
        // The list is started from the Intent the user center sent, so this also checks that the
        // menu item opens the list screen.
        ActivityController<AddressListActivity> listScreen = controller(AddressListActivity.class,
                nextIntent(center, AddressListActivity.class));
        AddressListActivity list = listScreen.get();
        waitFor(() -> rv(list).getAdapter() != null);
        // A fresh user has no addresses, so the first load is empty.
        assertEquals(0, rv(list).getAdapter().getItemCount());
        click(list, R.id.btn_add);
        AddAddressActivity add = next(list, AddAddressActivity.class);
        assertEquals("新增收货地址", add.getSupportActionBar().getTitle().toString());

        PopupWindow popup = openWheel(add);
        View wheels = popup.getContentView();
        // The test expects indexes 4, 1 and 1 on the three wheels to give 广东省 深圳市 南山区, as asserted
        // after confirming.
        scroll(wheels, R.id.province_wheel, 4);
        scroll(wheels, R.id.city_wheel, 1);
        scroll(wheels, R.id.district_wheel, 1);
        click(wheels.findViewById(R.id.confirm_button));
        assertFalse(popup.isShowing());
        assertEquals("广东省 深圳市 南山区", text(add, R.id.tv_address));
        type(add, R.id.tv_name, "李四");
        type(add, R.id.tv_phone, "13722223333");
        type(add, R.id.tv_detail, "科技园路2号");
        shadowOf(add).clickMenuItem(R.id.action_save);
        waitToast("地址添加成功");
        assertTrue(add.isFinishing());

        // Pausing and resuming the list plays the return from the finished form; the wait below
        // needs the list to reload and show the new row.
        listScreen.pause().resume();
        waitFor(() -> rv(list).getAdapter().getItemCount() == 1);
        View row = layoutRow(rv(list), 0);
        assertEquals("李四", text(row, R.id.tv_name));
        assertEquals("13722223333", text(row, R.id.tv_phone_number));
        assertEquals("广东省深圳市南山区科技园路2号", text(row, R.id.tv_address));
        // The only address is shown as the default.
        assertTrue(((CheckBox) row.findViewById(R.id.ck_default)).isChecked());
        Address saved = serverList(u).get(0);
        // The server must have the area id as well as the name chosen on the wheel.
        assertEquals("440305", saved.areaId);
        assertEquals("南山区", saved.areaName);
    }

    @Test
    public void editAddress() {
        User u = login();
        seed(u, "张三");
        ActivityController<AddressListActivity> listScreen = listScreen(1);
        AddressListActivity list = listScreen.get();
        click(layoutRow(rv(list), 0).findViewById(R.id.tv_edit));
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        assertEquals("编辑收货地址", edit.getSupportActionBar().getTitle().toString());
        assertEquals("张三", text(edit, R.id.tv_name));
        // The form shows the region names run together, unlike the spaced text the wheel writes.
        assertEquals("北京市北京市朝阳区", text(edit, R.id.tv_address));
        assertEquals("建国路1号", text(edit, R.id.tv_detail));
        type(edit, R.id.tv_name, "张三丰");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitToast("修改成功");
        assertTrue(edit.isFinishing());

        listScreen.pause().resume();
        // The reload after resume is asynchronous, so the new name is awaited rather than asserted
        // at once.
        waitFor(() -> text(layoutRow(rv(list), 0), R.id.tv_name).equals("张三丰"));
        assertEquals("北京市北京市朝阳区建国路1号", text(layoutRow(rv(list), 0), R.id.tv_address));
        // Only the name was edited; the region on the server must be unchanged.
        assertEquals("朝阳区", serverList(u).get(0).areaName);
    }

    @Test
    public void setDefaultAndDelete() {
        User u = login();
        seed(u, "张三");
        int second = seed(u, "王五");
        seed(u, "赵六");
        AddressListActivity list = listScreen(3).get();
        CheckBox secondDefault = layoutRow(rv(list), 1).findViewById(R.id.ck_default);
        assertFalse(secondDefault.isChecked());
        click(secondDefault);
        // Both must flip: row 1 checked and row 0, the earlier default, unchecked.
        waitFor(() -> ((CheckBox) layoutRow(rv(list), 1).findViewById(R.id.ck_default)).isChecked()
                && !((CheckBox) layoutRow(rv(list), 0).findViewById(R.id.ck_default)).isChecked());
        // The current default's box is disabled, so it cannot be unchecked by a tap.
        assertFalse(layoutRow(rv(list), 1).findViewById(R.id.ck_default).isEnabled());
        assertEquals(second, UserScreens.<Address>call(ONE, "app/address/mydefault", "token", u.accessToken).data.id);

        // one row after another, as a user clears the list
        click(layoutRow(rv(list), 0).findViewById(R.id.tv_delete));
        waitFor(() -> rv(list).getAdapter().getItemCount() == 2);
        // After the first delete the rows are 王五 and 赵六; deleting row 1 removes 赵六 and leaves 王五.
        click(layoutRow(rv(list), 1).findViewById(R.id.tv_delete));
        waitFor(() -> rv(list).getAdapter().getItemCount() == 1);
        assertEquals("王五", text(layoutRow(rv(list), 0), R.id.tv_name));
        assertEquals(1, serverList(u).size());
        assertEquals(second, serverList(u).get(0).id);
    }

    @Test
    public void deleteTheRowBelowADeletedOne() {
        User u = login();
        seed(u, "张三");
        seed(u, "王五");
        int third = seed(u, "赵六");
        AddressListActivity list = listScreen(3).get();
        // The view for row 1 is kept from before the delete, so the later tap hits a view the list
        // is replacing.
        View below = layoutRow(rv(list), 1);
        click(layoutRow(rv(list), 0).findViewById(R.id.tv_delete));
        waitFor(() -> rv(list).getAdapter().getItemCount() == 2);
        // the row below tapped at once, its old view still shown while the list animates
        click(below.findViewById(R.id.tv_delete));
        // Gives any request sent by that stale tap time to be answered; the server count of 2 then
        // shows that none deleted a row.
        settle();
        assertEquals(2, serverList(u).size());
        // Row 0 is now 王五, so deleting it leaves 赵六, the third seed.
        click(layoutRow(rv(list), 0).findViewById(R.id.tv_delete));
        waitFor(() -> rv(list).getAdapter().getItemCount() == 1);
        assertEquals(third, serverList(u).get(0).id);
    }

    @Test
    public void selectAddressForOrder() {
        User u = login();
        seed(u, "张三");
        int second = seed(u, "王五");
        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        try {
            SelectAddressActivity select = start(SelectAddressActivity.class, null);
            waitFor(() -> rv(select).getAdapter() != null);
            assertEquals("北京市北京市朝阳区建国路1号", text(layoutRow(rv(select), 1), R.id.tv_address));
            shadowOf(select).clickMenuItem(R.id.action_manager);
            // Only the Intent is checked; the address list is not started, and the select screen
            // stays in front for the row tap.
            nextIntent(select, AddressListActivity.class);
            // Tapping the row content posts its address on the EventBus and closes the screen.
            click(layoutRow(rv(select), 1).findViewById(R.id.rl_content_wrapper));
            assertEquals(1, chosen.addresses.size());
            assertEquals(second, chosen.addresses.get(0).id);
            assertTrue(select.isFinishing());
        } finally {
            EventBus.getDefault().unregister(chosen);
        }
    }

    @Test
    public void addressWithoutNameOrPhoneIsRefused() {
        login();
        AddAddressActivity add = start(AddAddressActivity.class, null);
        PopupWindow popup = openWheel(add);
        // Confirming without turning any wheel keeps the first row on each, shown as 北京市 北京市 东城区.
        click(popup.getContentView().findViewById(R.id.confirm_button));
        assertEquals("北京市 北京市 东城区", text(add, R.id.tv_address));
        type(add, R.id.tv_phone, "13722223333");
        shadowOf(add).clickMenuItem(R.id.action_save);
        // With the name empty and a phone filled in, the name message comes first; the phone check
        // is reached only once a name is given.
        waitToast("收货人姓名不能为空");
        type(add, R.id.tv_name, "李四");
        type(add, R.id.tv_phone, "");
        shadowOf(add).clickMenuItem(R.id.action_save);
        waitToast("联系电话不能为空");
        // Neither refused save may close the form.
        assertFalse(add.isFinishing());
    }
}
