package com.prilaza.store.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prilaza.store.TestSupport;
import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;

/** Screen helpers shared by the account and address tests. */
abstract class UserScreens extends TestSupport {
    /** Waits for the screen the activity opens next, checks it and starts it from its Intent. */
    <T extends Activity> T next(Activity from, Class<T> cls) {
        return start(cls, nextIntent(from, cls));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks, then lets the looper run once (ButterKnife's debouncing re-enables clicks by a post). */
    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View v) {
        idle();
        v.performClick();
        idle();
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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
}
