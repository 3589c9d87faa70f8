// Stand-in for android-viewbadger's BadgeView (not served by any registry): a small red round count badge (TextView).
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unlike the library's BadgeView, there is no target view, show or hide here.
 */
public class BadgeView extends TextView {
    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        float d = getResources().getDisplayMetrics().density;
        bg.setCornerRadius(10 * d);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (20 * d));
        setPadding((int) (5 * d), 0, (int) (5 * d), 0);
    }
}
