/*
 * Robolectric tests run the account screens (password and code login, registration, forgotten and
 * changed password, user name, logout) and check toasts, started screens, the saved account and
 * what the server reports afterwards. Logins counts Login events posted on the default EventBus;
 * the tests that register it expect exactly one event, and unregister() removes it after every
 * test. passwordLogin sends the login request straight to the server with an MD5-encoded password
 * and returns the status, which the tests use to prove which password the server now accepts: 0
 * for accepted, 1 for refused.
 */
package com.prilaza.store.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilaza.store.MainActivity;
import com.prilaza.store.R;
import com.prilaza.store.StoreApplication;
import com.prilaza.store.data.StoreContract;
import com.prilaza.store.event.Login;
import com.prilaza.store.model.Car;
import com.prilaza.store.model.User;
import com.prilaza.store.util.EncryptMD5;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends UserScreens {
    /**
     * JUnit makes a new instance per test, so each test starts with a count of 0.
     */
    private final Logins logins = new Logins();

    public static class Logins {
        int count;

        @Subscribe
        public void on(Login login) {
            count++;
        }
    }

    @After
    public void unregister() {
        // Only some tests register the counter, so unregistering is done only when it is
        // registered.
        if (EventBus.getDefault().isRegistered(logins)) EventBus.getDefault().unregister(logins);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static int passwordLogin(String mobile, String password) {
        // type 1 selects password login; the password goes in MD5-encoded form.
        return call(USER, "app/user/login", "mobileNo", mobile, "type", "1", "password", EncryptMD5.encode(password)).status;
    }

    /**
     * A wrong password leaves no user; the right one opens the main screen, saves the account,
     * posts one Login event and binds the chosen car to the account on the server.
     */
    @Test
    public void passwordLoginOpensMainSavesUserAndBindsChosenCar() {
        User u = newUser("secret1");
        Car car = new Car();
        // Car id 3 is set before logging in so it can be checked on the server afterwards.
        car.id = 3;
        StoreApplication.car = car;
        EventBus.getDefault().register(logins);
        PwdLoginActivity login = start(PwdLoginActivity.class, null);
        type(login, R.id.edt_mobile_number, u.mobileNo);
        type(login, R.id.edt_pwd, "wrong1");
        click(login, R.id.btn_login);
        waitToast("手机号或密码错误");
        assertNull(StoreApplication.user);

        type(login, R.id.edt_pwd, "secret1");
        click(login, R.id.btn_login);
        nextIntent(login, MainActivity.class);
        User saved = User.loadAccount(app());
        assertEquals(u.mobileNo, saved.mobileNo);
        assertEquals(1, logins.count);
        // The car is bound in a separate request, so the test polls the user info until carId is
        // 3.
        waitFor(() -> info(saved.accessToken).data.carId == 3);
    }

    /**
     * A malformed number is refused before any request; a valid one starts a 60-second countdown,
     * and only the code the server sent logs in.
     */
    @Test
    public void codeLoginWithCountdown() {
        User u = newUser("secret1");
        CodeLoginActivity login = start(CodeLoginActivity.class, null);
        TextView time = login.findViewById(R.id.btn_time);
        // "1380000" has only seven digits.
        type(login, R.id.edt_mobile_number, "1380000");
        time.performClick();
        // shown at once, before any answer could arrive: the number was not sent
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(SERVER.lastCode("1380000"));
        assertTrue(time.isEnabled());

        type(login, R.id.edt_mobile_number, u.mobileNo);
        click(login, R.id.btn_time);
        waitFor(() -> !time.isEnabled());
        assertEquals("60s", time.getText().toString());
        String code = SERVER.lastCode(u.mobileNo);
        // The wrong code is chosen to differ from the real one: 111111 if the real code is 000000,
        // else 000000.
        type(login, R.id.edt_verify, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_confirm);
        waitToast("验证码错误");
        type(login, R.id.edt_verify, code);
        click(login, R.id.btn_confirm);
        nextIntent(login, MainActivity.class);
        assertEquals(u.mobileNo, User.loadAccount(app()).mobileNo);

        // Idling the main looper for 61 seconds runs the whole countdown, so the button is enabled
        // again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(time.isEnabled());
        assertEquals("获取验证码", time.getText().toString());
    }

    /**
     * Registration with a valid code does nothing until the agreement is ticked; a registered
     * number is refused.
     */
    @Test
    public void registerNeedsTheAgreementTicked() {
        String mobile = freshMobile();
        EventBus.getDefault().register(logins);
        PwdLoginActivity login = start(PwdLoginActivity.class, null);
        shadowOf(login).clickMenuItem(R.id.action_nav_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register, R.id.tv_view_agreement);
        AgreementActivity agreement = next(register, AgreementActivity.class);
        // The agreement text is the first child of the first view inside the content frame.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) agreement.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().startsWith("用户协议"));

        type(register, R.id.edt_mobile_number, newUser("secret1").mobileNo);
        click(register, R.id.btn_time);
        waitToast("该手机号已注册，请直接登录");
        // A refused number leaves the code button enabled, so no countdown started.
        assertTrue(register.findViewById(R.id.btn_time).isEnabled());

        type(register, R.id.edt_mobile_number, mobile);
        click(register, R.id.btn_time);
        waitFor(() -> SERVER.lastCode(mobile) != null);
        type(register, R.id.edt_verify, SERVER.lastCode(mobile));
        type(register, R.id.edt_confirm_pwd, "secret2");
        click(register, R.id.btn_register);
        settle();
        // Without the tick nothing starts and no user is set.
        assertNull(shadowOf(register).peekNextStartedActivity());
        assertNull(StoreApplication.user);

        ((CheckBox) register.findViewById(R.id.ckb_agree)).setChecked(true);
        click(register, R.id.btn_register);
        nextIntent(register, MainActivity.class);
        assertEquals(mobile, User.loadAccount(app()).mobileNo);
        assertEquals(1, logins.count);
        // The new account accepts its password on the server.
        assertEquals(0, passwordLogin(mobile, "secret2"));
    }

    /**
     * Step one checks the code and finishes when step two opens; step two keeps the screen open
     * until both passwords match, and the new password then logs in.
     */
    @Test
    public void forgetPasswordThenLoginWithTheNewOne() {
        User u = newUser("oldpass1");
        PwdLoginActivity login = start(PwdLoginActivity.class, null);
        click(login, R.id.tv_forget_pwd);
        ForgetPasswordOneActivity one = next(login, ForgetPasswordOneActivity.class);
        type(one, R.id.edt_mobile_number, u.mobileNo);
        click(one, R.id.btn_time);
        waitFor(() -> !one.findViewById(R.id.btn_time).isEnabled());
        type(one, R.id.edt_verify, SERVER.lastCode(u.mobileNo));
        click(one, R.id.btn_continue);
        ForgetPasswordTwoActivity two = next(one, ForgetPasswordTwoActivity.class);
        assertTrue(one.isFinishing());
        type(two, R.id.edt_pwd, "newpass1");
        type(two, R.id.edt_confirm_pwd, "newpass2");
        click(two, R.id.btn_confirm);
        settle();
        // Mismatched passwords keep step two open.
        assertFalse(two.isFinishing());
        type(two, R.id.edt_confirm_pwd, "newpass1");
        click(two, R.id.btn_confirm);
        waitFor(two::isFinishing);

        type(login, R.id.edt_mobile_number, u.mobileNo);
        type(login, R.id.edt_pwd, "newpass1");
        click(login, R.id.btn_login);
        nextIntent(login, MainActivity.class);
        assertEquals(u.mobileNo, StoreApplication.user.mobileNo);
    }

    /**
     * Three checks run in order: same as old and mismatched confirmation fail at once, while a
     * wrong old password fails only after the server replies.
     */
    @Test
    public void changePasswordFromUserCenter() {
        User u = login();
        UserCenterActivity center = start(UserCenterActivity.class, null);
        click(center, R.id.item_pwd);
        PwdModifyActivity modify = next(center, PwdModifyActivity.class);
        type(modify, R.id.edt_pwd, "secret1");
        type(modify, R.id.edt_new_pwd, "secret1");
        type(modify, R.id.edt_confirm_pwd, "secret1");
        click(modify, R.id.btn_confirm);
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.edt_new_pwd, "secret2");
        type(modify, R.id.edt_confirm_pwd, "secret3");
        click(modify, R.id.btn_confirm);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.edt_pwd, "wrong1");
        type(modify, R.id.edt_confirm_pwd, "secret2");
        click(modify, R.id.btn_confirm);
        waitToast("原密码错误");

        type(modify, R.id.edt_pwd, "secret1");
        click(modify, R.id.btn_confirm);
        waitToast("修改成功");
        assertTrue(modify.isFinishing());
        // The session token stays valid after the change, while only the new password logs in.
        assertEquals(0, info(StoreApplication.user.accessToken).status);
        assertEquals(0, passwordLogin(u.mobileNo, "secret2"));
        assertEquals(1, passwordLogin(u.mobileNo, "secret1"));
    }

    /**
     * A name of 15 characters is refused with the 14-character limit; a short name is saved
     * locally and on the server and shows in the user center.
     */
    @Test
    public void changeUserNameShowsInUserCenter() {
        User u = login();
        ActivityController<UserCenterActivity> centerScreen = controller(UserCenterActivity.class, null);
        UserCenterActivity center = centerScreen.get();
        waitFor(() -> text(center.findViewById(R.id.item_username), R.id.tv_desc).equals(u.mobileNo));
        assertEquals(u.mobileNo, text(center.findViewById(R.id.item_phone_number), R.id.tv_desc));
        click(center, R.id.item_username);
        UserNameModifyActivity modify = next(center, UserNameModifyActivity.class);
        type(modify, R.id.edt_username, "一二三四五六七八九十一二三四五");
        click(modify, R.id.btn_confirm);
        assertEquals("用户名不能超过14个字", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.edt_username, "老王");
        click(modify, R.id.btn_confirm);
        waitFor(modify::isFinishing);
        assertEquals("老王", User.loadAccount(app()).userName);
        assertEquals("老王", info(u.accessToken).data.userName);
        // Pausing and resuming the user center makes it show the saved name again.
        centerScreen.pause().resume();
        assertEquals("老王", text(center.findViewById(R.id.item_username), R.id.tv_desc));
    }

    /**
     * A cart row is inserted directly so the test can check that logout empties the local cart as
     * well as the account.
     */
    @Test
    public void logoutClearsAccountAndCart() {
        User u = login();
        ContentValues row = new ContentValues();
        row.put(StoreContract.CART_ENTRY.COLUMN_PRODUCT_ID, 3);
        row.put(StoreContract.CART_ENTRY.COLUMN_PRODUCT_NUM, 1);
        app().getContentResolver().insert(StoreContract.CART_ENTRY.CONTENT_URI, row);
        UserCenterActivity center = start(UserCenterActivity.class, null);
        click(center, R.id.btn_logout);
        waitFor(center::isFinishing);
        assertNull(StoreApplication.user);
        assertNull(User.loadAccount(app()));
        try (Cursor cart = app().getContentResolver().query(StoreContract.CART_ENTRY.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cart.getCount());
        }
        // After logout the old token gets status 3 from the server.
        assertEquals(3, info(u.accessToken).status);
    }

    /** With the network gone, the tap that sends the screen's request shows the network message. */
    private static void failsOffline(android.app.Activity a, int button) {
        // Network is cut before the tap, so the screen's request fails and the network_error toast
        // appears.
        offline();
        click(a, button);
        waitToast(app().getString(R.string.network_error));
    }

    /**
     * The login request fails offline with the network message.
     */
    @Test
    public void passwordLoginOffline() {
        PwdLoginActivity login = start(PwdLoginActivity.class, null);
        type(login, R.id.edt_mobile_number, "13800000000");
        type(login, R.id.edt_pwd, "123456");
        failsOffline(login, R.id.btn_login);
    }

    /**
     * Both the code request and the confirm request show the network message offline.
     */
    @Test
    public void codeLoginOffline() {
        CodeLoginActivity login = start(CodeLoginActivity.class, null);
        type(login, R.id.edt_mobile_number, "13800000000");
        failsOffline(login, R.id.btn_time);
        // The first toast is cleared so the second wait cannot match it.
        ShadowToast.reset();
        type(login, R.id.edt_verify, "123456");
        failsOffline(login, R.id.btn_confirm);
    }

    /**
     * The code request and the register request each fail offline with the network message, with
     * the agreement ticked before the second tap.
     */
    @Test
    public void registerOffline() {
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.edt_mobile_number, freshMobile());
        failsOffline(register, R.id.btn_time);
        ShadowToast.reset();
        type(register, R.id.edt_verify, "123456");
        type(register, R.id.edt_confirm_pwd, "secret2");
        ((CheckBox) register.findViewById(R.id.ckb_agree)).setChecked(true);
        failsOffline(register, R.id.btn_register);
    }
}
