// Stand-in for the QQ SDK's Tencent (not served by any registry). No QQ here: a result of the SDK's own share requests (10103 QQ, 10104 Qzone) is answered onCancel when cancelled, else onError; other results are not its own.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != 10103 && requestCode != 10104) return false;
        if (listener != null) {
            if (resultCode == Activity.RESULT_CANCELED) listener.onCancel();
            else listener.onError(new UiError(-6, "QQ is not available", null));
        }
        return true;
    }
}
