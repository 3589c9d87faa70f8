/*
 * Adapts the cart cursor to RecyclerView rows and picks a normal row or an edit row for each item
 * from the product's isEdited flag. Every call that needs a row first moves the shared cursor to
 * that position, so the cursor's position only holds within one call. setCarts swaps in a new
 * cursor and redraws every row.
 */
package com.prilaza.store.cart;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilaza.store.R;
import com.prilaza.store.model.Product;

class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    Cursor carts=null;
    public CartAdapter(Context context,Cursor carts){
        this.context=context;
        this.carts=carts;
    }
    @Override
    public int getItemViewType(int position) {
        // The view type is the raw isEdited value, so 0 selects the normal layout in
        // onCreateViewHolder and any other value selects the edit layout.
        carts.moveToPosition(position);
        Product product=new ProductBuilder().build(carts);
        return product.isEdited;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        LayoutInflater inflater=LayoutInflater.from(context);
        // view type 0: normal row, otherwise edit row
        if(viewType==0){
            view=inflater.inflate(R.layout.list_cart_item_main,parent,false);
            holder=new ItemSwipeWithActionWidthViewHolder(view);
        }else {
            view=inflater.inflate(R.layout.edit_list_cart_item,parent,false);
            holder=new EditRowController(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are BaseRowController bind through it; any other holder is cast to
        // EditRowController.
        if(holder instanceof BaseRowController) {
            carts.moveToPosition(position);
            BaseRowController viewHolder = (BaseRowController) holder;
            viewHolder.bindModel(carts);
        }else {
            carts.moveToPosition(position);
            EditRowController viewHolder = (EditRowController) holder;
            viewHolder.bindModel(carts);
        }
    }


    /**
     * Called by the fragment with each cursor the loader delivers, and with null on reset.
     */
    void setCarts(Cursor carts){
        this.carts=carts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null cursor, as before the first load or after a reset, gives an empty list.
        return carts == null ? 0 : carts.getCount();
    }
}
