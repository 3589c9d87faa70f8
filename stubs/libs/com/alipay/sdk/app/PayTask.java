// Stand-in for the Alipay SDK's PayTask (not served by any registry). No Alipay here: every payment is answered unpaid, resultStatus 4000 (failed).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={支付未完成};result={}";
    }
}
