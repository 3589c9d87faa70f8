/*
 * Binds Product records into RecyclerView rows. Each ProductViewHolder finds its views once.
 * onBindViewHolder loads the picture with Glide, fills in the name and price, and sets two click
 * handlers that call the listener with the bound position. There is only one view type, so the
 * cast in onBindViewHolder always holds.
 */
package com.prilaza.store.product;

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

/**
 * Rows of the product search results. A row tap opens the product, its cart button adds one to
 * the cart; both report the adapter position into the caller's list.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both callbacks get an index into the list passed to the constructor, so the caller looks the
     * product up in its own list.
     */
    public interface onItemClickListener {
        void itemClick(int position);

        void addToCart(int position);
    }

    private Context context;
    private onItemClickListener listener;
    private ArrayList<Product> products;

    public ProductAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.list_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        Product product = products.get(position);
        // ic_default shows while the image loads. Calling into on a reused ImageView replaces that
        // view's earlier Glide request, so a recycled row does not end up showing the previous
        // product's picture.
        Glide.with(context).load(product.imgSrc).placeholder(R.drawable.ic_default).into(viewHolder.ivBg);
        viewHolder.tvName.setText(product.name);
        // The price gets the yuan sign and a space in front of it, e.g. salePrice 12.5 shows as "¥
        // 12.5", with the value in its default string form.
        viewHolder.tvPrice.setText("¥ " + product.salePrice);
        viewHolder.rlContentWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed is the position captured when this row was last bound.
                listener.itemClick(position);
            }
        });
        // The cart view has its own handler, which reports addToCart with the same captured
        // position.
        viewHolder.tvAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addToCart(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPrice, tvAddToCart;
        ImageView ivBg;
        RelativeLayout rlContentWrapper;

        public ProductViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvAddToCart = itemView.findViewById(R.id.tv_add_to_cart);
            ivBg = itemView.findViewById(R.id.iv_bg);
            rlContentWrapper = itemView.findViewById(R.id.rl_content_wrapper);
        }
    }
}
