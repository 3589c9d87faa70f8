/*
 * Shows the pictures in a grid, each with a delete mark. Server pictures (type 3) hide the mark
 * and report taps through itemClick. All other pictures report taps through itemView and the mark
 * through itemDelete. The adapter changes no data itself; the listener does that on the shared
 * list.
 */
package com.prilaza.store.procurement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.model.PathInfo;

import java.util.ArrayList;

/**
 * Picture grid cells. A server picture (type 3) reports a tap as itemClick; a picked picture
 * (any other type) reports a tap as itemView and its delete mark as itemDelete.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    private Context context;
    /**
     * The list belongs to the caller, which must notify this adapter after each change.
     */
    private ArrayList<PathInfo> pictures;
    /**
     * Every callback calls the listener without a null check, so setListener must run before any
     * cell can be tapped.
     */
    private onItemClickListener listener;

    public PictureAdapter(Context context, ArrayList<PathInfo> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(context).inflate(R.layout.list_picture_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PictureViewHolder holder, int position) {
        final PathInfo picture = pictures.get(position);
        Glide.with(context).load(picture.path).placeholder(R.drawable.ic_default).into(holder.ivPicture);
        // Only server pictures (type 3) hide the delete mark; every other type shows it.
        holder.ivDelete.setVisibility(picture.type == 3 ? View.GONE : View.VISIBLE);
        // Click listeners are set again on every bind, so a recycled holder acts on the picture it
        // shows now.
        holder.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picture.type == 3) {
                    // getAdapterPosition gives the cell's current index, not the one it had at
                    // bind time. For example, with cells 0, 1 and 2, deleting cell 0 makes the
                    // former cell 1 report 0 without being bound again.
                    listener.itemClick(holder.getAdapterPosition());
                } else {
                    listener.itemView(holder.getAdapterPosition());
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener removes the picture from the list and notifies the adapter; this
                // class only passes the index on.
                listener.itemDelete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * One callback per action, chosen by picture type in onBindViewHolder.
     */
    public interface onItemClickListener {
        void itemClick(int position);

        void itemDelete(int position);

        void itemView(int position);
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPicture;
        /**
         * ivDelete is typed as a plain View; only its visibility and clicks are used.
         */
        View ivDelete;

        PictureViewHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
