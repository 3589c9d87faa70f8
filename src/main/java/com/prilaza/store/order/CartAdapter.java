package com.prilaza.store.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.model.Product;

import java.util.ArrayList;

/**
 * The checked cart products of the order being confirmed: picture, name, price and quantity.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ProductViewHolder> {
    private Context context;
    private ArrayList<Product> products;

    public CartAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.list_order_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Product product = products.get(position);
        Glide.with(context).load(product.imgSrc).placeholder(R.drawable.ic_default).into(holder.ivLeft);
        holder.tvName.setText(product.name);
        holder.tvPrice.setText("¥ " + product.salePrice);
        holder.tvNum.setText("x" + product.num);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLeft;
        TextView tvName;
        TextView tvPrice;
        TextView tvNum;

        ProductViewHolder(View itemView) {
            super(itemView);
            ivLeft = (ImageView) itemView.findViewById(R.id.iv_left);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
