/*
 * Lists one floor's products horizontally, showing each product's image, name and price. Each
 * row's click calls the listener with the row position and the floor index passed at construction.
 * FloorAdapter builds one of these per floor bind and registers itself as the listener.
 */
package com.prilaza.store.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.model.Product;

import java.util.ArrayList;

public class FloorProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Product> products = new ArrayList<>();

    private Context context;

    private onItemClickListener listener;

    /**
     * Zero-based floor index, echoed back on every click.
     */
    private int currentFloor;

    public FloorProductAdapter(Context context, ArrayList<Product> products, int currentFloor) {
        this.context = context;
        this.products = products;
        this.currentFloor = currentFloor;
    }

    /**
     * Must be set before any row is tapped, because the click handler calls the listener directly.
     */
    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FloorProductViewHolder(LayoutInflater.from(context).inflate(R.layout.list_floor_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FloorProductViewHolder viewHolder = (FloorProductViewHolder) holder;

        // products must not be null, because getItemCount also reads its size.
        Product product = products.get(position);

        Glide.with(context).load(product.imgSrc)
                .placeholder(R.drawable.ic_default)
                .into(viewHolder.ivBg);

        viewHolder.tvName.setText(product.name);

        // The price is shown with the default double formatting after "¥ ", e.g. 12.5 becomes "¥
        // 12.5".
        viewHolder.tvPrice.setText("¥ " + product.salePrice);

        // The handler captures position at bind time, so it reports the index the row had when it
        // was bound.
        viewHolder.rlContentWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(position, currentFloor);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Implemented by FloorAdapter, which turns each call into a FloorEvent.
     */
    public interface onItemClickListener {
        void itemClick(int position, int currentFloor);
    }

    public class FloorProductViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPrice;
        ImageView ivBg;
        RelativeLayout rlContentWrapper;

        public FloorProductViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivBg = (ImageView) itemView.findViewById(R.id.iv_bg);
            rlContentWrapper = (RelativeLayout) itemView.findViewById(R.id.rl_content_wrapper);
        }
    }
}
