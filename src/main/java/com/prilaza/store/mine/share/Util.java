package com.prilaza.store.mine.share;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows the outcome of a share as a toast on the main thread; type "e" also logs it as an error.
 */
public class Util {

    public static void toastMessage(Activity activity, String message) {
        toastMessage(activity, message, null);
    }

    public static void toastMessage(final Activity activity, final String message, String type) {
        if ("e".equals(type)) {
            Log.e("Share", message);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
