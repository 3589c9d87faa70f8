/*
 * Lists coupons for selection against a fixed amount given at construction, using three row
 * layouts. getItemViewType weighs each coupon's status and compares its threshold with that
 * amount, and onCreateViewHolder inflates the layout for the chosen type. onBindViewHolder fills
 * in the worth, the threshold text and the validity dates according to the holder class. Only rows
 * shown with the unused layout get a click handler, and it reports the row position to the
 * listener set through setListener.
 */
package com.prilaza.store.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.model.Coupon;
import com.prilaza.store.util.DateUtils;

import java.util.ArrayList;

public class SelectCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int UNUSED_VIEW = 1;
    public static final int USED_VIEW = 2;
    /**
     * UNABLE_VIEW marks coupons whose threshold is at or above the amount, whatever their status.
     */
    public static final int UNABLE_VIEW = 3;
    public ArrayList<Coupon> couponArrayList = new ArrayList<>();
    public Context context;
    /**
     * Every coupon threshold is compared with this amount. Only the constructor assigns it, so it
     * stays fixed for the adapter's lifetime.
     */
    private double threshold;
    private onItemClickListener listener;

    public SelectCouponAdapter(Context context, ArrayList<Coupon> couponArrayList, double threshold) {
        this.context = context;
        this.couponArrayList = couponArrayList;
        this.threshold = threshold;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than UNUSED_VIEW and USED_VIEW falls to the last branch and gets the
        // unable layout, and getItemViewType returns no other value.
        if (viewType == UNUSED_VIEW) {
            return new UnusedCouponViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.list_packet_item_unused, parent, false));
        } else if (viewType == USED_VIEW) {
            return new UsedCouponViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.list_packet_item_used, parent, false));
        } else {
            return new UnableCouponViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.list_packet_item_unused_unable, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holder classes match view types one to one, so instanceof recovers the type that
        // getItemViewType chose.
        if (holder instanceof UnusedCouponViewHolder) {
            UnusedCouponViewHolder unusedCouponViewHolder = (UnusedCouponViewHolder) holder;
            Coupon coupon = couponArrayList.get(position);
            unusedCouponViewHolder.tvWorth.setText("" + coupon.worth);
            unusedCouponViewHolder.tvThreshold.setText("·满" + coupon.threshold + "元使用");
            // dates are stored in seconds
            unusedCouponViewHolder.tvDate.setText(DateUtils.dateFromTime(coupon.activeDate * 1000L) +
                    " 至" + DateUtils.dateFromTime(coupon.expireDate * 1000L));
            // setListener must be called before such a row is tapped. The handler passes the
            // position given to this bind call, and each bind installs a new handler, so a
            // recycled view reports the position of its latest bind.
            unusedCouponViewHolder.rlContentWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClick(position);
                }
            });
        } else if (holder instanceof UsedCouponViewHolder) {
            // No click handler is set for used rows or unable rows, so tapping them does nothing
            // in this adapter.
            UsedCouponViewHolder usedCouponViewHolder = (UsedCouponViewHolder) holder;
            Coupon coupon = couponArrayList.get(position);
            usedCouponViewHolder.tvWorth.setText("" + coupon.worth);
            usedCouponViewHolder.tvThreshold.setText("·满" + coupon.threshold + "元使用");
            // The 1000L literal makes each product a long, so 1,600,000,000 seconds becomes
            // 1,600,000,000,000 milliseconds without int overflow.
            usedCouponViewHolder.tvDate.setText(DateUtils.dateFromTime(coupon.activeDate * 1000L) +
                    " 至 " + DateUtils.dateFromTime(coupon.expireDate * 1000L));
        } else {
            UnableCouponViewHolder unableCouponViewHolder = (UnableCouponViewHolder) holder;
            Coupon coupon = couponArrayList.get(position);
            unableCouponViewHolder.tvWorth.setText("" + coupon.worth);
            unableCouponViewHolder.tvThreshold.setText("·满" + coupon.threshold + "元使用");
            unableCouponViewHolder.tvDate.setText(DateUtils.dateFromTime(coupon.activeDate * 1000L) +
                    " 至" + DateUtils.dateFromTime(coupon.expireDate * 1000L));
        }
    }

    @Override
    public int getItemCount() {
        return couponArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // coupons whose threshold is not below the given amount are shown as unusable
        if (couponArrayList.get(position).status == 0) {
            // Take an amount of 100. A status-0 coupon with threshold 50 gives UNUSED_VIEW, and
            // one with threshold 100 gives UNABLE_VIEW because the comparison is strict. A coupon
            // with any other status and threshold 50 gives USED_VIEW.
            return couponArrayList.get(position).threshold < threshold ? UNUSED_VIEW : UNABLE_VIEW;
        } else {
            return couponArrayList.get(position).threshold < threshold ? USED_VIEW : UNABLE_VIEW;
        }
    }

    public interface onItemClickListener {
        void itemClick(int position);
    }

    public class UnusedCouponViewHolder extends RecyclerView.ViewHolder {
        TextView tvWorth;
        TextView tvThreshold;
        TextView tvDate;
        /**
         * This is the click target for the row. The unused layout needs this id, because
         * onBindViewHolder sets a listener on the view without checking for null.
         */
        RelativeLayout rlContentWrap;

        public UnusedCouponViewHolder(View itemView) {
            super(itemView);
            tvWorth = itemView.findViewById(R.id.tv_worth);
            tvThreshold = itemView.findViewById(R.id.tv_threshold);
            tvDate = itemView.findViewById(R.id.tv_date);
            rlContentWrap = itemView.findViewById(R.id.rl_content_wrapper);
        }
    }

    public class UsedCouponViewHolder extends RecyclerView.ViewHolder {
        TextView tvWorth;
        TextView tvThreshold;
        TextView tvDate;

        public UsedCouponViewHolder(View itemView) {
            super(itemView);
            tvWorth = itemView.findViewById(R.id.tv_worth);
            tvThreshold = itemView.findViewById(R.id.tv_threshold);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    public class UnableCouponViewHolder extends RecyclerView.ViewHolder {
        TextView tvWorth;
        TextView tvThreshold;
        TextView tvDate;
        RelativeLayout rlContentWrap;

        public UnableCouponViewHolder(View itemView) {
            super(itemView);
            tvWorth = itemView.findViewById(R.id.tv_worth);
            tvThreshold = itemView.findViewById(R.id.tv_threshold);
            tvDate = itemView.findViewById(R.id.tv_date);
            rlContentWrap = itemView.findViewById(R.id.rl_content_wrapper);
        }
    }
}
