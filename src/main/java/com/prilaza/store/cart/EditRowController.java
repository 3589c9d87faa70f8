/*
 * Holds one cart row's views and turns its taps into events. Each row keeps the Product built from
 * its cursor row. The select box and the down and up buttons post that product on the default
 * EventBus, while tapping the row opens product details. bindModel must run before any tap, since
 * every handler reads the product field at click time.
 */
package com.prilaza.store.cart;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.event.CartEdit;
import com.prilaza.store.model.Product;
import com.prilaza.store.product.ProductDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class EditRowController extends RecyclerView.ViewHolder implements View.OnClickListener{

    ImageView ivLeft;
    CheckBox ckbSelect;
    LinearLayout llCount;
    TextView tvCount;
    TextView tvUp;
    TextView tvDown;
    RelativeLayout rlPrice;
    /**
     * Replaced on each bindModel, so a recycled row posts the product it currently shows, not the
     * one it was created for.
     */
    Product product;
    View mViewContent;


    public EditRowController(View itemView) {
        super(itemView);
        ivLeft = (ImageView) itemView.findViewById(R.id.iv_left);
        ckbSelect = (CheckBox) itemView.findViewById(R.id.ckb_select);
        ckbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the bare Product rather than a CartEdit, so selection toggles reach
                // subscribers that take a Product.
                EventBus.getDefault().post(product);
            }
        });
        tvCount = (TextView) itemView.findViewById(R.id.tv_count);
        tvDown = (TextView) itemView.findViewById(R.id.tv_down);
        tvUp = (TextView) itemView.findViewById(R.id.tv_up);
        llCount = (LinearLayout) itemView.findViewById(R.id.ll_count);
        rlPrice = (RelativeLayout) itemView.findViewById(R.id.rl_price);
        mViewContent = itemView.findViewById(R.id.rl_content_wrapper);
        itemView.setOnClickListener(this);

        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The down button sends code 1 and the up button code 2; receivers tell the edits
                // apart by this number.
                EventBus.getDefault().post(new CartEdit(1, product));
            }
        });

        tvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CartEdit(2, product));
            }
        });
    }

    @Override
    public void onClick(View v) {
        ivLeft.getContext().startActivity(new Intent(ivLeft.getContext(), ProductDetailActivity.class)
                .putExtra("product", product).putExtra("type", ProductDetailActivity.FROM_PRODUCT_LIST));
    }

    void bindModel(Cursor row){
        product = new ProductBuilder().build(row);
        Glide.with(ivLeft.getContext()).load(product.imgSrc).placeholder(R.drawable.ic_default).into(ivLeft);
        // Appending an empty string passes text; the int alone would be taken as a string resource
        // id.
        tvCount.setText(product.num + "");
        // Only 0 leaves the box unchecked; any other stored value, such as 1, checks it.
        if(product.isChecked == 0) {
            ckbSelect.setChecked(false);
        }else{
            ckbSelect.setChecked(true);
        }
    }
}
