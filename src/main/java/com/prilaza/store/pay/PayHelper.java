/*
 * Builds an Alipay order string from four values and runs PayTask on a new thread, because pay
 * blocks until the user finishes. It then posts the raw result string to the given Handler with
 * what set to SDK_PAY_FLAG. The Handler decides which thread receives it.
 */
package com.prilaza.store.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs an Alipay payment off the main thread and hands the raw result string to the handler as
 * message 1001.
 */
public class PayHelper {
    private static final int SDK_PAY_FLAG = 1001;

    private Activity activity;
    private Handler handler;

    public PayHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void alipay(String outTradeNo, String subject, String body, String price) {
        // For example, ("A1", "S", "B", "0.01") gives
        // out_trade_no="A1"&subject="S"&body="B"&total_fee="0.01". Each value is quoted and put in
        // as it is.
        final String orderInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject
                + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
        // A new thread is started on every call, and the Activity and Handler are used from that
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The result string goes to the handler without being parsed; PayResult can split
                // it.
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
