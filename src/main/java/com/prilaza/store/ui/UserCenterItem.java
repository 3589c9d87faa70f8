/*
 * Row view that inflates user_center_item into itself. It keeps the desc text view so setDesc can
 * change the value, and it reads the title once from the userCenterLabel styled attribute.
 */
package com.prilaza.store.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaza.store.R;

/**
 * User center row: a label from XML (app:userCenterLabel) and a value set with setDesc.
 */
public class UserCenterItem extends RelativeLayout {

    private TextView tvDesc;

    public UserCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because attachToRoot is true, the inflated children sit directly under this
        // RelativeLayout, so the lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.user_center_item, this, true);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        // When userCenterLabel is absent, getText gives null and the title shows no text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserCenterItem);
        ((TextView) findViewById(R.id.tv_title)).setText(typedArray.getText(R.styleable.UserCenterItem_userCenterLabel));
        // The attribute array is recycled right after its one read, as TypedArray requires.
        typedArray.recycle();
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }
}
