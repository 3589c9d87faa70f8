/*
 * Feeds a RecyclerView with a list of products, one row each showing name, price and an image
 * loaded with Glide. The adapter keeps a reference to the caller's list and never changes it. Row
 * taps and delete-button taps are both sent, as adapter positions, to the single listener given to
 * setListener.
 */
package com.prilaza.store.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.mine.holder.ActionCollectViewHolder;
import com.prilaza.store.model.Product;

import java.util.ArrayList;

public class CollectAdapter extends RecyclerView.Adapter<ActionCollectViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so the adapter and its caller share
     * one list, and changes show after the caller notifies the adapter.
     */
    public ArrayList<Product> products = new ArrayList<>();
    private Context context;
    private onItemClickListener listener;

    public CollectAdapter(Context context, ArrayList<Product> products) {
        this.products = products;
        this.context = context;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ActionCollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself. The
        // parent is passed so the row's layout params resolve.
        return new ActionCollectViewHolder(LayoutInflater.from(context).inflate(
                R.layout.list_collection_item_main, parent, false));
    }

    @Override
    public void onBindViewHolder(final ActionCollectViewHolder holder, final int position) {
        final Product product = products.get(position);

        holder.tvName.setText(product.name);
        holder.tvPrice.setText("¥ " + product.salePrice);
        Glide.with(context).load(product.imgSrc).into(holder.ivLeft);
        holder.mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's current position, which changes when a row above it is deleted.
                // setListener must have been called before any row can be tapped.
                listener.itemClick(holder.getAdapterPosition());
            }
        });
        // The adapter only reports the position, leaving the listener to remove the product and
        // notify the adapter. The position can be RecyclerView.NO_POSITION (-1) if the row is
        // already being removed.
        holder.mActionViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemDelete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public interface onItemClickListener {
        void itemClick(int position);

        void itemDelete(int position);
    }
}
