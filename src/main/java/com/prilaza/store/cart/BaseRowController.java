/*
 * Displays one cart row: bindModel turns the cursor's current row into a Product, fills the image,
 * name, price, count and check box, and keeps that Product in a field. Both click handlers read
 * that field, so a row must be bound before it is clicked; the check box posts the Product on the
 * EventBus and a tap on the row opens the product detail screen with it.
 */
package com.prilaza.store.cart;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.model.Product;
import com.prilaza.store.product.ProductDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class BaseRowController extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView ivLeft;
    TextView tvName;
    TextView tvPrice;
    TextView tvNum;
    CheckBox ckbSelect;
    /**
     * Set by bindModel and null until the first bind; replaced each time the holder is recycled
     * for another row.
     */
    Product product;
    RelativeLayout rlPrice;
    View mActionContainer;
    View mViewContent;

    public BaseRowController(View itemView) {
        super(itemView);
        ivLeft = (ImageView) itemView.findViewById(R.id.iv_left);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        ckbSelect= (CheckBox) itemView.findViewById(R.id.ckb_select);
        // The box's own checked state is not stored here; the Product as last bound is posted, and
        // CartFragment.handle(Product) flips its isChecked and writes it back.
        ckbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(product);
            }
        });
        rlPrice= (RelativeLayout) itemView.findViewById(R.id.rl_price);
        mActionContainer = itemView.findViewById(R.id.view_list_repo_action_container);
        mViewContent = itemView.findViewById(R.id.rl_content_wrapper);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The image view's context is used to launch the detail screen, which receives the bound
        // Product and the product-list source type.
        Context context=ivLeft.getContext();
        context.startActivity(new Intent(context, ProductDetailActivity.class)
                .putExtra("product",product)
                .putExtra("type",ProductDetailActivity.FROM_PRODUCT_LIST));
    }

    /**
     * The caller must move the cursor to the wanted row first, as CartAdapter.onBindViewHolder
     * does.
     */
    void bindModel(Cursor row) {
        product=new ProductBuilder().build(row);
        Glide.with(ivLeft.getContext())
                .load(product.imgSrc)
                .placeholder(R.drawable.ic_default)
                .into(ivLeft);
        tvName.setText(product.name);
        // Status 0 shows the sale price after a currency prefix and status 1 shows the
        // under_carriage string; any other value leaves the price text unchanged.
        switch (product.status){
            case 0:
                tvPrice.setText("¥ " + product.salePrice);
                break;
            case 1:
                tvPrice.setText(R.string.under_carriage);
                break;
        }

        tvNum.setText("x" + product.num);
        // isChecked 0 clears the box and any other value ticks it, matching the 0 or 1 flag that
        // the cart fragment writes.
        if(product.isChecked==0){
            ckbSelect.setChecked(false);
        }else {
            ckbSelect.setChecked(true);
        }

    }

}
