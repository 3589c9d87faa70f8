/*
 * Settings row showing an icon, a title and an action text, taken from the XML attributes
 * mineLogo, mineLabel and mineText. It has no setters, so its content is fixed once it is
 * inflated.
 */
package com.prilaza.store.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaza.store.R;

public class MineItem extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvAction;
    private ImageView ivIcon;

    /**
     * Passes null attributes to super and inflates nothing, so the row's children exist only when
     * it is built with the two-argument constructor.
     */
    public MineItem(Context context) {
        super(context, null);
    }

    public MineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children are attached directly into this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_setting_item, this, true);
        ivIcon = (ImageView) view.findViewById(R.id.iv_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvAction = (TextView) view.findViewById(R.id.tv_action);

        // Each attribute overrides the mine_setting_item layout's default only when it is present.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineItem);
        Drawable logo = typedArray.getDrawable(R.styleable.MineItem_mineLogo);
        if (logo != null) {
            ivIcon.setImageDrawable(logo);
        }
        CharSequence title = typedArray.getText(R.styleable.MineItem_mineLabel);
        if (title != null) {
            tvTitle.setText(title);
        }
        CharSequence action = typedArray.getText(R.styleable.MineItem_mineText);
        if (action != null) {
            tvAction.setText(action);
        }
    }

}
