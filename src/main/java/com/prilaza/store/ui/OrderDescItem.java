/*
 * Compound view that inflates its own row layout into itself. The constructor keeps the desc text
 * view for later setDesc calls and fills the title once, from the orderDescTitle attribute given
 * in XML.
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
 * Clickable order row: a title from the orderDescTitle attribute and a value set by setDesc.
 */
public class OrderDescItem extends RelativeLayout {

    private TextView tvDesc;

    public OrderDescItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.order_desc_item, this, true);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        // If orderDescTitle is missing from the XML, getText returns null and the title stays
        // empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderDescItem);
        ((TextView) findViewById(R.id.tv_title)).setText(typedArray.getText(R.styleable.OrderDescItem_orderDescTitle));
        // The TypedArray goes back to the system once the title text has been read; it must not be
        // used after this.
        typedArray.recycle();
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }
}
