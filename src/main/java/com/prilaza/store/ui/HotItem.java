/*
 * Compound tile with a logo image and a name label, set from the hotLogo and hotLabel XML
 * attributes or later through setName and setLogo. setLogo loads the given string into the image
 * with Glide.
 */
package com.prilaza.store.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;

public class HotItem extends FrameLayout {

    private TextView tvName;
    private ImageView ivLogo;
    private Context context;

    /**
     * Only calls super. It inflates nothing and stores neither the children nor context, so
     * setName and setLogo need a view built through the two-argument constructor, which XML
     * inflation uses.
     */
    public HotItem(Context context) {
        super(context);
    }

    public HotItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.hot_item, this, true);
        ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
        tvName = (TextView) view.findViewById(R.id.tv_name);

        // An attribute is applied only when set; otherwise the hot_item layout's own image and
        // text stay.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HotItem);

        Drawable logo = typedArray.getDrawable(R.styleable.HotItem_hotLogo);
        if (logo != null) {
            ivLogo.setImageDrawable(logo);
        }
        CharSequence text = typedArray.getText(R.styleable.HotItem_hotLabel);
        if (text != null) {
            tvName.setText(text);
        }
        // Kept for Glide in setLogo.
        this.context = context;
    }

    public void setName(String name){
        tvName.setText(name);
    }

    public  void setLogo(String logo){
       Glide.with(context).load(logo).into(ivLogo);
    }
}
