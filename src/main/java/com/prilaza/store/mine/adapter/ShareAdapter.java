/*
 * Binds each Share's resId image and stringId text into list_share_item rows. A tapped row's
 * position is forwarded to the listener set through setListener, which must be set before the
 * first tap.
 */
package com.prilaza.store.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.model.Share;

import java.util.ArrayList;

/**
 * Share targets, each an icon over its name; a tap reports the row's position.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
    private Context context;
    private ArrayList<Share> shares;
    private onItemClickListener listener;

    public ShareAdapter(Context context, ArrayList<Share> shares) {
        this.context = context;
        // The list is kept by reference, so after changing it the caller must notify the adapter.
        this.shares = shares;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ShareViewHolder(LayoutInflater.from(context).inflate(R.layout.list_share_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ShareViewHolder holder, int position) {
        Share share = shares.get(position);
        holder.ivLogo.setImageResource(share.resId);
        // stringId goes to setText(int), so it must be a string resource id.
        holder.tvName.setText(share.stringId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current index, which stays correct after rows
                // move, unlike the bound position. It is NO_POSITION (-1) while the row is being
                // removed.
                listener.itemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return shares.size();
    }

    public interface onItemClickListener {
        void itemClick(int position);
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;

        ShareViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
