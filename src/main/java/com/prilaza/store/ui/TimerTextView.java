/*
 * TextView with two timing modes. While run is true, a self-reposting Runnable sets the text once
 * a second from DateUtils.getRemainTime applied to the value from setTimes. countDown instead
 * disables the view and shows the seconds left through a CountDownTimer. Call setTimes before
 * beginRun; stopRun ends the loop on its next tick.
 */
package com.prilaza.store.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prilaza.store.util.DateUtils;

public class TimerTextView extends TextView implements Runnable {

    private long mday;
    private long mhour;
    private long mmin;
    private long msecond;
    /**
     * Value from setTimes; it is passed to DateUtils.getRemainTime on every tick.
     */
    private long second;
    /**
     * Loop flag. beginRun sets it, stopRun clears it, and run checks it before reposting.
     */
    private boolean run = false;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(long second) {
        this.second = second;
    }

    /**
     * Counts a day/hour/minute/second clock down by one second, borrowing like a clock. With min 5
     * and second 0, second becomes 59 and min 4; if min then drops below 0, it becomes 59 and hour
     * is reduced, and so on up to day.
     */
    private void ComputeTime() {
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
                if (mhour < 0) {
                    mhour = 23;
                    mday--;
                }
            }
        }
    }

    public boolean isRun() {
        return this.run;
    }

    /**
     * The first tick runs at once; run then reposts itself every 1000 ms.
     */
    public void beginRun() {
        run = true;
        run();
    }

    /**
     * 停止计时器
     */
    public void stopRun() {
        // Pending callbacks are not removed here; the next run sees false, skips the text update
        // and removes them.
        run = false;
    }

    /**
     * Verify code button: disabled while it shows the seconds left, then its text comes back.
     */
    public void countDown(int seconds) {
        final CharSequence text = getText();
        setEnabled(false);
        // The long multiply keeps large second counts from overflowing int; 60 gives 60000 ms,
        // ticking every 1000 ms.
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,400 ms shows "60s" and 400 ms shows "1s"; "0s" never appears
                // before onFinish.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The text saved before the countdown comes back and the view is enabled again.
                setText(text);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    public void run() {
        if (run) {
            // The value is updated, then shown, and the next tick is queued only while run stays
            // true.
            ComputeTime();
            setText(DateUtils.getRemainTime(second));
            postDelayed(this, 1000);
        } else {
            removeCallbacks(this);
        }
    }

}
