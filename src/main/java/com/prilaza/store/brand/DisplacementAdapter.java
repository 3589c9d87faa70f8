/*
 * Lists brands as name-only rows, each reporting its position to a listener. Row 0 shows a header
 * with a fixed title, the last row hides its divider, and every row's content description holds
 * that same title. A sticky header that reads content descriptions can therefore show it.
 */
package com.prilaza.store.brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.model.Brand;

import java.util.ArrayList;
import java.util.List;

public class DisplacementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the caller's list in the constructor, which the rows then read directly.
     */
    private List<Brand> brandList = new ArrayList<>();
    private Context context;
    private onItemClickListener listener;

    public DisplacementAdapter(List<Brand> brandList, Context context) {
        this.brandList = brandList;
        this.context = context;
    }

    public void setListener(onItemClickListener listener) {

        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandViewHolder(LayoutInflater.from(context).inflate(R.layout.list_sub_brand_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BrandViewHolder) {
            BrandViewHolder viewHolder = (BrandViewHolder) holder;
            Brand brand = brandList.get(position);
            viewHolder.tvBrandName.setText(brand.name);
            // Reports the position captured at bind time. The listener must be set before a tap.
            viewHolder.rlContentWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClick(position);
                }
            });

            // Only row 0 shows the "请选择排量" header. Every other row hides it, so recycled rows do
            // not carry it over. The last row hides its divider, and the other rows show it.
            if (position == 0) {
                viewHolder.tvStickyHeader.setVisibility(View.VISIBLE);
                viewHolder.tvStickyHeader.setText("请选择排量");
                // With a single row, row 0 is also the last row, so it hides its divider too.
                // Example: size 1 gives GONE, while size 3 shows dividers on rows 0 and 1 and
                // hides the one on row 2.
                viewHolder.divider.setVisibility(brandList.size() == 1 ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.tvStickyHeader.setVisibility(View.GONE);
                if (position == brandList.size() - 1) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
            }
            // Every row carries the header title, so a probe reading content descriptions finds it
            // whichever row is at the top.
            viewHolder.itemView.setContentDescription("请选择排量");
        }
    }

    /**
     * Receives the position of the tapped row.
     */
    public interface onItemClickListener {
        void itemClick(int position);
    }

    @Override
    public int getItemCount() {
        return brandList.size();
    }

    /**
     * Looks up the header, click area, name and divider from list_sub_brand_item once for each
     * inflated row.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder {
        TextView tvStickyHeader;
        RelativeLayout rlContentWrapper;
        TextView tvBrandName;
        View divider;

        public BrandViewHolder(View itemView) {
            super(itemView);
            tvStickyHeader = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
            rlContentWrapper = (RelativeLayout) itemView.findViewById(R.id.rl_content_wrapper);
            tvBrandName = (TextView) itemView.findViewById(R.id.tv_name);
            divider = itemView.findViewById(R.id.item_divider);
        }
    }
}
