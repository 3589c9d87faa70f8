package com.prilaza.store.user;

import static com.prilaza.store.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prilaza.store.TestSupport;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** Screen helpers shared by the account and address tests. */
abstract class UserScreens {
    static ShopServer S;

    /** Runs before Robolectric creates the first application, so its StoreClient gets the server's URL. */
    @BeforeClass
    public static void server() {
        S = TestSupport.SERVER;
    }
    final List<ActivityController<?>> started = new ArrayList<>();

    /** Activities are destroyed so that none stays registered on the shared EventBus. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.destroy();
    }

    <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c;
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    /** Waits for the screen the activity opens next, checks it and starts it from its Intent. */
    <T extends Activity> T next(Activity from, Class<T> cls) {
        return start(cls, nextIntent(from, cls));
    }

    static Intent nextIntent(Activity from, Class<?> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks, then lets the looper run once (ButterKnife's debouncing re-enables clicks by a post). */
    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper a while, so that a request sent by mistake would have been answered. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static String freshMobile() {
        return String.valueOf(15000000000L + System.nanoTime() % 1000000000L);
    }

    static <T> HttpResult<T> call(Type type, String path, String... keyValues) {
        return new Gson().fromJson(TestSupport.call("/niuqipeiservice/" + path, keyValues), type);
    }

    static final Type PLAIN = new TypeToken<HttpResult<Object>>() {}.getType();
    static final Type USER = new TypeToken<HttpResult<User>>() {}.getType();

    static HttpResult<User> info(String token) {
        return call(USER, "app/user/info", "token", token);
    }

    /** Lays the whole list out (tall enough for every row) and returns the row at a position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 5000);
        View row = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        return row;
    }
}
