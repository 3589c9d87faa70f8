/*
 * Shows the checked cart products of the order being confirmed. It reuses ItemAdapter's row holder
 * and the same list_order_product_item layout, so both lists look alike. The list is kept by
 * reference, so changes to the caller's list appear once the adapter is notified.
 */
package com.prilaza.store.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.model.Product;

import java.util.ArrayList;

/**
 * The checked cart products of the order being confirmed: picture, name, price and quantity.
 */
public class CartAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private Context context;
    private ArrayList<Product> products;

    public CartAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ItemViewHolder is package-private in ItemAdapter, which is why this adapter has to stay
        // in the same package.
        return new ItemAdapter.ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_order_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemAdapter.ItemViewHolder holder, int position) {
        Product product = products.get(position);
        // The default picture shows while the image loads.
        Glide.with(context).load(product.imgSrc).placeholder(R.drawable.ic_default).into(holder.ivLeft);
        holder.tvName.setText(product.name);
        // The double is appended as it is, so 12.5 shows as "¥ 12.5" and 12.0 as "¥ 12.0".
        holder.tvPrice.setText("¥ " + product.salePrice);
        // A quantity of 3 shows as "x3".
        holder.tvNum.setText("x" + product.num);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
