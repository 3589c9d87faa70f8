/*
 * RecyclerView adapter whose position 0 is a fixed block of ten hot brands, while later positions
 * show brandList shifted by one, grouped under pinyin initials. getItemViewType chooses the hot
 * layout only for position 0, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder maps adapter position p to brandList index p-1, then decides each row's group
 * header, divider and item tag by comparing its initial with its neighbours. The tag and content
 * description set on each row are there for code outside the adapter to read. Clicks are reported
 * by list index: itemClick receives a brandList index, and hotItemClick receives a hotBrandList
 * index from 0 to 9.
 */
package com.prilaza.store.brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.model.Brand;
import com.prilaza.store.ui.HotItem;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate rows and as the Glide request context.
     */
    private Context context;
    /**
     * Rows sharing a getFirstPinYin value must sit next to each other, because headers and
     * dividers compare only neighbouring entries.
     */
    private List<Brand> brandList = new ArrayList<Brand>();
    /**
     * Must hold at least ten entries, because binding reads indices 0 to 9 without a size check.
     */
    private List<Brand> hotBrandList = new ArrayList<>();

    /**
     * View types returned by getItemViewType: HOT_VIEW only for position 0, NORMAL_VIEW for every
     * other position.
     */
    public static final int HOT_VIEW = 1;
    public static final int NORMAL_VIEW = 2;

    /**
     * Values stored with setTag on brand rows. FIRST_STICKY_VIEW marks the first brand,
     * HAS_STICKY_VIEW marks a row that starts a new initial group, and NONE_STICKY_VIEW marks the
     * rest. FIRST_STICKY_VIEW shares the value 1 with HOT_VIEW, but the two are used in different
     * roles.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int NONE_STICKY_VIEW = 3;
    public static final int HAS_STICKY_VIEW = 2;

    /**
     * Called with no null check when a row is tapped, so it must be set before the list can be
     * clicked.
     */
    private BrandAdapter.onItemClickListener listener;
    public void setListener(BrandAdapter.onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void itemClick(int position);
    }

    /**
     * Like listener, this is called without a null check, so it must be set before the hot block
     * can be tapped.
     */
    private BrandAdapter.onHotItemClickListener hotListener;


    public void setHotListener(BrandAdapter.onHotItemClickListener hotListener) {
        this.hotListener = hotListener;
    }

    public interface onHotItemClickListener {
        void hotItemClick(int position);
    }

    /**
     * Stores the caller's list references, so later changes to those lists show up on the next
     * bind.
     */
    public BrandAdapter(Context context, List<Brand> brandList, List<Brand> hotBrandList) {
        this.context = context;
        this.brandList = brandList;
        this.hotBrandList = hotBrandList;
    }

    /**
     * Holds the ten HotItem slots of the header layout; slot n shows hotBrandList entry n-1.
     */
    public class HotBrandViewHolder extends RecyclerView.ViewHolder {
        HotItem hotItem1;
        HotItem hotItem2;
        HotItem hotItem3;
        HotItem hotItem4;
        HotItem hotItem5;
        HotItem hotItem6;
        HotItem hotItem7;
        HotItem hotItem8;
        HotItem hotItem9;
        HotItem hotItem10;
        public HotBrandViewHolder(View itemView) {
            super(itemView);
            hotItem1 = (HotItem) itemView.findViewById(R.id.hot_item1);
            hotItem2 = (HotItem) itemView.findViewById(R.id.hot_item2);
            hotItem3 = (HotItem) itemView.findViewById(R.id.hot_item3);
            hotItem4 = (HotItem) itemView.findViewById(R.id.hot_item4);
            hotItem5 = (HotItem) itemView.findViewById(R.id.hot_item5);
            hotItem6 = (HotItem) itemView.findViewById(R.id.hot_item6);
            hotItem7 = (HotItem) itemView.findViewById(R.id.hot_item7);
            hotItem8 = (HotItem) itemView.findViewById(R.id.hot_item8);
            hotItem9 = (HotItem) itemView.findViewById(R.id.hot_item9);
            hotItem10 = (HotItem) itemView.findViewById(R.id.hot_item10);
        }
    }

    /**
     * Holds one brand row: an optional group header, a clickable content area, the name, the logo
     * and a bottom divider.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder {
        TextView tvStickyHeader;
        RelativeLayout rlContentWrapper;
        TextView tvBrandName;
        ImageView ivLogo;
        View divider;

        public BrandViewHolder(View itemView) {
            super(itemView);
            tvStickyHeader = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
            rlContentWrapper = (RelativeLayout) itemView.findViewById(R.id.rl_content_wrapper);
            tvBrandName = (TextView) itemView.findViewById(R.id.tv_name);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            divider = itemView.findViewById(R.id.item_divider);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Only HOT_VIEW gets the header layout; any other type falls through to a brand row.
       if (viewType == HOT_VIEW) {
           return new HotBrandViewHolder(LayoutInflater.from(context)
                   .inflate(R.layout.list_brand_item_header, parent, false));
       }
       else
           return new BrandViewHolder(LayoutInflater.from(context).inflate(R.layout.list_brand_item, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A BrandViewHolder never arrives at position 0, because getItemViewType gives that
        // position HOT_VIEW. This branch therefore covers every brand row, and the else branch
        // covers only the hot block.
        if ((holder instanceof BrandViewHolder) && (position > 0)) {
            // Position 0 belongs to the hot block, so adapter position 3 maps to brandList index
            // 2.
            final int innerPosition = position - 1;
            BrandViewHolder viewHolder = (BrandViewHolder) holder;
            final Brand brand = brandList.get(innerPosition);
            viewHolder.tvBrandName.setText(brand.name);
            Glide.with(context)
                    .load(brand.imgSrc)
                    .into(viewHolder.ivLogo);
            // A new listener is attached on every bind, so a recycled view reports the index of
            // its current brand, not an earlier one.
            viewHolder.rlContentWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClick(innerPosition);
                }
            });
            //根据首字母判断是否显示分组标题
            if (innerPosition == 0) {
                // The first brand has no previous row to compare with, so it always shows its
                // initial as a header.
                viewHolder.tvStickyHeader.setVisibility(View.VISIBLE);
                viewHolder.tvStickyHeader.setText(brand.getFirstPinYin());
                holder.itemView.setTag(FIRST_STICKY_VIEW);
            } else {
                // A header is shown when the initial differs from the previous row's. With
                // initials A, B, B, index 1 shows "B" and index 2 hides its header.
                if (!TextUtils.equals(brand.getFirstPinYin(), brandList.get(innerPosition - 1).getFirstPinYin())) {
                    viewHolder.tvStickyHeader.setVisibility(View.VISIBLE);
                    viewHolder.tvStickyHeader.setText(brand.getFirstPinYin());
                    holder.itemView.setTag(HAS_STICKY_VIEW);
                } else {
                    viewHolder.tvStickyHeader.setVisibility(View.GONE);
                    holder.itemView.setTag(NONE_STICKY_VIEW);
                }
            }
            // Hides the divider on the last row of a group, the final row included.
            if (innerPosition != brandList.size() - 1) {
                // A divider is hidden when the next row starts a new group. With initials A, B, B,
                // index 0 hides its divider, index 1 shows it, and index 2, the last row, hides
                // it.
                if (!TextUtils.equals(brand.getFirstPinYin(), brandList.get(innerPosition + 1).getFirstPinYin())) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.divider.setVisibility(View.GONE);
            }
            // Each row carries its group initial as its content description; the hot block gets
            // its own fixed label instead.
            holder.itemView.setContentDescription(brand.getFirstPinYin());
        } else {
            // Reached only for position 0, so the cast to HotBrandViewHolder holds.
            HotBrandViewHolder viewHolder = (HotBrandViewHolder) holder;
            holder.itemView.setContentDescription("热门品牌");
            // Slots are filled by fixed index; a hotBrandList with fewer than ten entries throws
            // IndexOutOfBoundsException here or in a later slot.
            viewHolder.hotItem1.setLogo(hotBrandList.get(0).imgSrc);
            viewHolder.hotItem1.setName(hotBrandList.get(0).name);
            viewHolder.hotItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each slot reports its own fixed hotBrandList index, from 0 for the first
                    // slot to 9 for the last.
                    hotListener.hotItemClick(0);
                }
            });
            viewHolder.hotItem2.setLogo(hotBrandList.get(1).imgSrc);
            viewHolder.hotItem2.setName(hotBrandList.get(1).name);
            viewHolder.hotItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotListener.hotItemClick(1);
                }
            });
            viewHolder.hotItem3.setLogo(hotBrandList.get(2).imgSrc);
            viewHolder.hotItem3.setName(hotBrandList.get(2).name);
            viewHolder.hotItem3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotListener.hotItemClick(2);
                }
            });
            viewHolder.hotItem4.setLogo(hotBrandList.get(3).imgSrc);
            viewHolder.hotItem4.setName(hotBrandList.get(3).name);
            viewHolder.hotItem4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotListener.hotItemClick(3);
                }
            });
            viewHolder.hotItem5.setLogo(hotBrandList.get(4).imgSrc);
            viewHolder.hotItem5.setName(hotBrandList.get(4).name);
            viewHolder.hotItem5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotListener.hotItemClick(4);
                }
            });
            viewHolder.hotItem6.setLogo(hotBrandList.get(5).imgSrc);
            viewHolder.hotItem6.setName(hotBrandList.get(5).name);
            viewHolder.hotItem6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotListener.hotItemClick(5);
                }
            });
            viewHolder.hotItem7.setLogo(hotBrandList.get(6).imgSrc);
            viewHolder.hotItem7.setName(hotBrandList.get(6).name);
            viewHolder.hotItem7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotListener.hotItemClick(6);
                }
            });
            viewHolder.hotItem8.setLogo(hotBrandList.get(7).imgSrc);
            viewHolder.hotItem8.setName(hotBrandList.get(7).name);
            viewHolder.hotItem8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotListener.hotItemClick(7);
                }
            });
            viewHolder.hotItem9.setLogo(hotBrandList.get(8).imgSrc);
            viewHolder.hotItem9.setName(hotBrandList.get(8).name);
            viewHolder.hotItem9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotListener.hotItemClick(8);
                }
            });
            viewHolder.hotItem10.setLogo(hotBrandList.get(9).imgSrc);
            viewHolder.hotItem10.setName(hotBrandList.get(9).name);
            viewHolder.hotItem10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotListener.hotItemClick(9);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the hot block, whatever the list sizes.
        if (position == 0) {
            return HOT_VIEW;
        }
        else {
            return NORMAL_VIEW;
        }
    }

    @Override
    public int getItemCount() {
        // The hot block is counted even when brandList is empty, so the count is never below 1;
        // for example, 26 brands give 27 items. An empty brandList still binds the hot block, so
        // hotBrandList still needs ten entries.
        if (brandList.size() == 0) {
            return 1;
        } else return brandList.size() + 1;
    }
}
