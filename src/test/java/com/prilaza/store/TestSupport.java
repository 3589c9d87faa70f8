package com.prilaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.http.Constants;
import com.prilaza.store.http.StoreClient;
import com.prilaza.store.model.User;
import com.prilaza.store.util.EncryptMD5;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Base of the app's test classes: one stand-in shop server for the test JVM, the app pointed at it,
 * waiting for its answers on the main looper, and the screens a test starts, closed after it.
 */
public abstract class TestSupport {
    public static final ShopServer SERVER = ShopServer.start(0);
    public static final String API = "/niuqipeiservice/app/";
    private static int mobiles;

    static {
        if (System.getProperty("store.url") == null) System.setProperty("store.url", SERVER.url());
    }

    /** The screens the test started, closed after it. */
    protected final List<ActivityController<?>> started = new ArrayList<>();

    /** Runs before Robolectric creates the application (a static initializer runs too late), so its StoreClient gets the server's URL. */
    @BeforeClass
    public static void server() {
        SERVER.url();
    }

    /** Earlier tests may leave ButterKnife's click lock taken (its re-enabling post is dropped) or subscribers on the default bus. */
    @Before
    public void isolate() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Pending main-thread work runs, then the screens are destroyed, newest first, so none stays on the EventBus. */
    @After
    public void close() {
        idle();
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> c = started.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    protected <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c;
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds, or fails after 30 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > deadline) fail("timed out waiting");
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the server directly (not through the app) and returns the answer's JSON. */
    public static String call(String path, String... keyValues) {
        try {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                q.append(i == 0 ? "?" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + path + q).openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user on the server and returns it, without saving it in the app. */
    public static User newUser(String password) {
        String mobile = String.valueOf(13900000000L + (++mobiles) + System.nanoTime() % 1000000 * 100);
        call("/niuqipeiservice/common/sms/verifycode", "mobileNo", mobile, "type", "0");
        String json = call("/niuqipeiservice/app/user/register", "mobileNo", mobile,
                "password", EncryptMD5.encode(password), "verifyCode", SERVER.lastCode(mobile));
        HttpResult<User> result = new Gson().fromJson(json, new TypeToken<HttpResult<User>>() {}.getType());
        if (result.status != 0) fail("register failed: " + json);
        return result.data;
    }

    /** A registered user, saved in the app as logged in. */
    public static User login() {
        User user = newUser("secret1");
        User.saveAccount(org.robolectric.RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Points the app's client at a closed port, so that its requests fail as with no network; the next test's application gets the server again. */
    public static void offline() {
        String url = System.getProperty("store.url");
        System.setProperty("store.url", "http://127.0.0.1:1");
        StoreApplication.storeClient = new StoreClient();
        System.setProperty("store.url", url);
        Constants.realUrl = url;
    }

    /** Pulls the list down as a user does to refresh it. */
    public static SwipeRefreshLayout pull(SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        return refresh;
    }

    /** Offline, a pull to refresh empties the shown list at once, then stops its spinner and shows the network error. */
    public static void refreshOffline(SwipeRefreshLayout layout, RecyclerView rv) {
        frames();
        offline();
        ShadowToast.reset();
        pull(layout);
        frames();
        assertEquals(0, rv.getChildCount());
        waitFor(() -> "网络异常，请稍后重试".equals(toast()));
        assertFalse(layout.isRefreshing());
    }

    /** Runs the main looper a while, so that a request sent by mistake would have been answered. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the screen the activity opens next, checks it and returns its Intent. */
    public static Intent nextIntent(Activity from, Class<?> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a view and returns the screen it opened (or null). */
    public static Intent tap(Activity host, View view) {
        view.performClick();
        idle();
        return shadowOf(host).getNextStartedActivity();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Lays the whole list out (tall enough for every row) and returns the row at a position. */
    public static View layoutRow(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 5000);
        View row = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        return row;
    }

    /** The row at a position, laying the list out (320 x 2000) first if it has no holder there. */
    public static View shownRow(RecyclerView rv, int position) {
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 320, 2000);
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
