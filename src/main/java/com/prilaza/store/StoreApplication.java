/*
 * Application subclass that prepares process-wide shared state in onCreate, which runs before any
 * activity. It loads the saved request header, account and car, measures the screen, configures
 * Logger and Bugly, and creates one StoreClient. All of these are public static fields that other
 * code reads and replaces directly; for example, SplashActivity swaps in a new postHeader.
 */
package com.prilaza.store;

import android.app.Application;
import android.content.Context;

import com.prilaza.store.http.StoreClient;
import com.prilaza.store.model.Car;
import com.prilaza.store.model.PostHeader;
import com.prilaza.store.model.User;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;

import java.util.Map;

/*
 * 程序入口
 */

public class StoreApplication extends Application {

    // 请求头信息
    public static PostHeader postHeader;
    // 用户信息
    public static User user;
    // 车辆信息
    public static Car car;
    // 屏幕信息
    public static ScreenInfo screenInfo;
    /**
     * Created once in onCreate; getStoreClient returns this same instance.
     */
    public static StoreClient storeClient;
    public static Map<String,Long> map;

    @Override
    public void onCreate() {
        super.onCreate();
        postHeader = PostHeader.loadHeader(this);
        user =  User.loadAccount(this);
        car = Car.loadCar(this);
        screenInfo = new ScreenInfo(this);
        // LogLevel.NONE suppresses all Logger output; the offset and count settings only affect
        // output when logging is enabled.
        Logger.init("OkHttp")
                 .methodOffset(2)
                .methodCount(2)
                .hideThreadInfo()
                .logLevel(LogLevel.NONE);
        storeClient = new StoreClient();

        // The third argument, false, turns off Bugly's debug mode.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }

    public static StoreClient getStoreClient() {
        return storeClient;
    }

    /**
     * Display metrics captured once, when the object is built; the values are not refreshed if the
     * configuration changes later.
     */
    public static class ScreenInfo {
        public float density;
        public int densityDpi;
        public float scaledDensity;
        public int windowsWidthPix;
        public int windowsWidthDp;
        public int windowsHeightPix;
        public int windowsHeightDp;

        public ScreenInfo(Context context) {
            density = context.getResources().getDisplayMetrics().density;
            densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            windowsWidthPix = context.getResources().getDisplayMetrics().widthPixels;
            // Converts pixels to dp by dividing by density and truncating, e.g. 1080 px at density
            // 2.75 gives 392.7, stored as 392.
            windowsWidthDp = (int)(windowsWidthPix/density);
            windowsHeightPix = context.getResources().getDisplayMetrics().heightPixels;
            windowsHeightDp = (int)(windowsHeightPix/density);
        }
    }

}
