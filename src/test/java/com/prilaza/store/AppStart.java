/*
 * Runs the app's start under Robolectric with native graphics on a 411×891 dp xxhdpi screen.
 * Before the class runs, a local ShopServer is started when store.url is unset, and its URL is
 * stored in that property. The test opens the splash with the permission granted and builds
 * MainActivity from the intent the splash started. It then idles the main looper for about 3 s,
 * prints the visible text and saves a PNG of the window.
 */
package com.prilaza.store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/**
 * The app's start as a user sees it (README: mvn -q test -Dtest=AppStart): the stand-in shop
 * server on port shop.port (default 9002) unless store.url names one, the app started from its
 * launcher screen in Robolectric, the permission allowed, the 4 s passed; prints what the main
 * screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {
    @BeforeClass
    public static void server() {
        // If store.url is already set, the app uses that server and no local one is started.
        if (System.getProperty("store.url") == null) {
            ShopServer server = ShopServer.start(Integer.getInteger("shop.port", 9002));
            System.setProperty("store.url", server.url());
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("shop server: " + System.getProperty("store.url"));
        // The returned intent is used at once, so if the splash starts no screen the test fails
        // here with a NullPointerException.
        Intent next = SplashTest.startSplash(true);
        System.out.println("splash opened: " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 300 rounds of 10 ms looper time plus a 10 ms real sleep give about 3 s, so posted work
        // and replies from other threads reach the main thread.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        View decor = main.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        dump(decor, text);
        System.out.println("main screen shows:" + text);
        // The decor view has its size from setup, so the bitmap matches the window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        shadowOf(main).getNextStartedActivity();
    }

    private static void dump(View view, StringBuilder text) {
        // Views that are invisible or gone are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only views with text add a line, and buttons and edit texts count because they extend
        // TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
