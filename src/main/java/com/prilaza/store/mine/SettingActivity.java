/*
 * Settings screen whose four rows open the user center, about-us and question screens or clear
 * Glide's image caches. Clearing runs clearDiskCache on a new background thread, then sends
 * CLEAR_COMPLETE to handler. On the main thread, handler then clears Glide's memory cache and
 * shows a long toast. Disk clearing stays off the main thread, and memory clearing stays on it.
 */
package com.prilaza.store.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.user.UserCenterActivity;

public class SettingActivity extends BackActivity {

    // message sent once the disk cache has been cleared
    private static final int CLEAR_COMPLETE = 272;

    @OnClick(R.id.item_user_center)
    void navToUserCenter() {

        startActivity(new Intent(this, UserCenterActivity.class));

    }

    @OnClick(R.id.item_us)
    void navtoUs() {

        startActivity(new Intent(this, AboutUsActivity.class));
    }

    @OnClick(R.id.item_clear)
    void clearCache() {

        // Glide's clearDiskCache must not run on the main thread, so it runs on this thread.
        new Thread() {
            @Override
            public void run() {

                Glide.get(getApplicationContext()).clearDiskCache();
                handler.sendEmptyMessage(CLEAR_COMPLETE);

            }
        }.start();
    }

    /**
     * A Handler made without a Looper uses the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread, where Glide's clearMemory must be called.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            if (msg.what == CLEAR_COMPLETE) {
                Glide.get(getApplicationContext()).clearMemory();
                Toast.makeText(SettingActivity.this.getApplicationContext(), "清除完成", Toast.LENGTH_LONG).show();
            }
        }
    };

    @OnClick(R.id.item_question)
    void viewQuestion() {
        startActivity(new Intent(this, RegularQuestionActivity.class));
    }

    @Override
    protected void initVariables() {


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

    }

    @Override
    protected void loadData() {


    }
}
