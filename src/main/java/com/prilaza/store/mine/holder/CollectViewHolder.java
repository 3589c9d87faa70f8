/*
 * Caches the child views of one list row so the adapter can bind data without looking them up
 * again. The constructor finds each view once by resource id and casts it; findViewById returns
 * null for an id the row layout lacks, which leaves that field null.
 */
package com.prilaza.store.mine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaza.store.R;

public class CollectViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivLeft;
    public TextView tvName;
    public TextView tvPrice;
    public View mActionContainer;
    public View mViewContent;

    public CollectViewHolder(View itemView) {
        super(itemView);
        ivLeft = (ImageView) itemView.findViewById(R.id.iv_left);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        mActionContainer = itemView.findViewById(R.id.view_list_repo_action_container);
        mViewContent = itemView.findViewById(R.id.rl_content_wrapper);
    }
}
