/*
 * Shows maintenance Products in a RecyclerView, one list_maintain_item card each with image, name
 * and price, and reports taps by position to an onItemClickListener. The caller builds it over its
 * own list and then calls setListener. The list is read live on every bind, so items the caller
 * appends appear after a matching notify call.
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

public class MaintainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for a tap on a card; the position passed is the one the card was last bound at.
     */
    public interface onItemClickListener{
        public void itemClick(int position);
    }

    private Context context;
    private onItemClickListener listener;
    private ArrayList<Product> products = new ArrayList<>();

    public MaintainAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Must be called before any card is tapped, since the click handler calls the listener with no
     * null check.
     */
    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new MaintainViewHolder(LayoutInflater.from(context).inflate(R.layout.list_maintain_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MaintainViewHolder viewHolder = (MaintainViewHolder) holder;
        Product product = products.get(position);
        // Glide shows ic_default in the card until the image at imgSrc has loaded.
        Glide.with(context).load(product.imgSrc).placeholder(R.drawable.ic_default).into(viewHolder.ivBg);
        viewHolder.tvName.setText(product.name);

        viewHolder.tvPrice.setText("¥ " + product.salePrice);

        // A new listener is set on each bind and captures the position given here, so the reported
        // index is the one from this row's latest bind.
        viewHolder.rlContentWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class MaintainViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPrice;
        ImageView ivBg;
        RelativeLayout rlContentWrapper;

        public MaintainViewHolder(View itemView){
            super(itemView);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView)itemView.findViewById(R.id.tv_price);
            ivBg = (ImageView)itemView.findViewById(R.id.iv_bg);
            rlContentWrapper = (RelativeLayout)itemView.findViewById(R.id.rl_content_wrapper);

        }
    }
}
