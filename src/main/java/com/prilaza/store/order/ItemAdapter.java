/*
 * Lists the product lines of one order with picture, name, price and quantity. When it sits inside
 * an order list and has a listener, tapping any line reports the index of the whole order, not of
 * the line. Without a listener, as on the order detail screen, rows only display. CartAdapter also
 * uses its ItemViewHolder.
 */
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
import com.prilaza.store.model.Item;

import java.util.ArrayList;

/**
 * The product lines of one order. In a list row a tap reports the order's position; on the
 * detail screen (no listener) the lines only show.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private Context context;
    private ArrayList<Item> items;
    /**
     * orderPosition is the index of the owning order in the outer list, and every row reports that
     * same value; it is -1 for the detail constructor.
     */
    private int orderPosition;
    /**
     * The listener stays null unless setListener is called, and then rows get no click handler.
     */
    private onItemClickListener listener;

    public interface onItemClickListener {
        void itemClick(int position);
    }

    public ItemAdapter(Context context, ArrayList<Item> items, int orderPosition) {
        this.context = context;
        this.items = items;
        this.orderPosition = orderPosition;
    }

    /**
     * The detail flag is not read; any value sets orderPosition to -1 and leaves the listener
     * unset.
     */
    public ItemAdapter(Context context, ArrayList<Item> items, boolean detail) {
        this(context, items, -1);
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_order_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Item item = items.get(position);
        Glide.with(context).load(item.imgSrc).placeholder(R.drawable.ic_default).into(holder.ivLeft);
        holder.tvName.setText(item.name);
        // The price is appended as a raw double, for example 9.9 shows as "¥ 9.9".
        holder.tvPrice.setText("¥ " + item.salePrice);
        holder.tvNum.setText("x" + item.num);
        // The listener is checked at bind time, so it must be set before the rows bind, or they
        // get no click handler.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, if the order is at index 2 and has three lines, a tap on any of
                    // its lines calls itemClick(2).
                    listener.itemClick(orderPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A product line: picture, name, price and quantity (also the rows of order.CartAdapter). */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are package-private so that CartAdapter, in the same package, can fill
         * them.
         */
        ImageView ivLeft;
        TextView tvName;
        TextView tvPrice;
        TextView tvNum;

        /**
         * The ids looked up here must exist in list_order_product_item, the layout both adapters
         * inflate.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            ivLeft = (ImageView) itemView.findViewById(R.id.iv_left);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
