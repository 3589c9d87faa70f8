package com.prilaza.store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prilaza.store.entity.HttpResult;
import com.prilaza.store.model.User;
import com.prilaza.store.util.EncryptMD5;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Test helpers: one stand-in shop server for the test JVM, the app pointed at it, and waiting for
 * its answers on the main looper. Test classes touch SERVER in a @BeforeClass method, which runs
 * before Robolectric creates the application (and so the app's StoreClient).
 */
public class TestSupport {
    public static final ShopServer SERVER = ShopServer.start(0);
    private static int mobiles;

    static {
        if (System.getProperty("store.url") == null) System.setProperty("store.url", SERVER.url());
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
}
