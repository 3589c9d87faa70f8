/*
 * Shows search results as rows, each with a brand name and a logo loaded by Glide, and reports the
 * tapped row's position to one listener. The activity builds a new adapter for each result list
 * and sets the listener before attaching it.
 */
package com.prilaza.store.brand;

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
import com.prilaza.store.model.Brand;

import java.util.ArrayList;

public class BrandSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, used as is, so row count and content
     * follow that list.
     */
    private ArrayList<Brand> brandList = new ArrayList<>();
    private Context context;
    private onItemClickListener listener;


    public BrandSearchAdapter( Context context,ArrayList<Brand> brandList) {
        this.context = context;
        this.brandList = brandList;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandViewHolder(LayoutInflater.from(context).inflate(R.layout.list_brand_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Brand brand = brandList.get(position);
        BrandViewHolder viewHolder = (BrandViewHolder) holder;
        viewHolder.tvBrandName.setText(brand.name);
        // Glide loads imgSrc into the logo, tied to the adapter's context.
        Glide.with(context).load(brand.imgSrc).into(viewHolder.ivLogo);


        // Reports the position captured at bind time. setListener must have been called before a
        // tap reaches here.
        viewHolder.rlContentWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(position);
            }
        });

    }

    /**
     * Implemented by BrandSearchActivity, which maps the position back to its own result list.
     */
    public interface onItemClickListener {
        public void itemClick(int position);
    }

    @Override
    public int getItemCount() {
        return brandList.size();
    }

    /**
     * Looks up the row's views from list_brand_search_item once for each inflated row.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlContentWrapper;
        TextView tvBrandName;
        View divider;
        ImageView ivLogo;

        public BrandViewHolder(View itemView) {
            super(itemView);
            rlContentWrapper = (RelativeLayout) itemView.findViewById(R.id.rl_content_wrapper);

            tvBrandName = (TextView) itemView.findViewById(R.id.tv_name);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            divider = itemView.findViewById(R.id.item_divider);
        }
    }
}
