/*
 * Shows a coupon list in a RecyclerView using two row layouts, picked for each item by coupon
 * status. getItemViewType maps status 0 to UNUSED_VIEW and any other status to USED_VIEW, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder tells the holders apart with
 * instanceof, then fills in the worth, the threshold text and the validity dates. Both holders
 * look up the same three view ids, so both layouts need to contain them.
 */
package com.prilaza.store.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.model.Coupon;
import com.prilaza.store.util.DateUtils;

import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type codes are shared by getItemViewType and onCreateViewHolder, and any type
     * other than UNUSED_VIEW gets the used layout.
     */
    public static final int UNUSED_VIEW = 1;
    public static final int USED_VIEW = 2;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads that list and its
     * size directly.
     */
    public ArrayList<Coupon> couponArrayList = new ArrayList<>();
    public Context context;

    public CouponAdapter(Context context, ArrayList<Coupon> couponArrayList) {
        this.context = context;
        this.couponArrayList = couponArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == UNUSED_VIEW) {
            return new UnusedCouponViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.list_packet_item_unused, parent, false));
        } else {
            return new UsedCouponViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.list_packet_item_used, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UnusedCouponViewHolder) {
            UnusedCouponViewHolder unusedCouponViewHolder = (UnusedCouponViewHolder) holder;
            Coupon coupon = couponArrayList.get(position);
            // Concatenating with an empty string turns the value into text. For an int, setText
            // would otherwise treat the number as a string resource id.
            unusedCouponViewHolder.tvWorth.setText("" + coupon.worth);
            unusedCouponViewHolder.tvThreshold.setText("·满" + coupon.threshold + "元使用");
            // dates are stored in seconds
            unusedCouponViewHolder.tvDate.setText(DateUtils.dateFromTime(coupon.activeDate * 1000L) +
                    " 至" + DateUtils.dateFromTime(coupon.expireDate * 1000L));
        } else {
            // This branch is reached by every holder that is not an UnusedCouponViewHolder, and
            // onCreateViewHolder creates only UsedCouponViewHolder for those, so the cast holds.
            UsedCouponViewHolder usedCouponViewHolder = (UsedCouponViewHolder) holder;
            Coupon coupon = couponArrayList.get(position);
            usedCouponViewHolder.tvWorth.setText("" + coupon.worth);
            usedCouponViewHolder.tvThreshold.setText("·满" + coupon.threshold + "元使用");
            // The 1000L literal makes each product a long, so a stored 1,600,000,000 seconds
            // becomes 1,600,000,000,000 milliseconds without int overflow.
            usedCouponViewHolder.tvDate.setText(DateUtils.dateFromTime(coupon.activeDate * 1000L) +
                    " 至 " + DateUtils.dateFromTime(coupon.expireDate * 1000L));
        }
    }

    @Override
    public int getItemCount() {
        return couponArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, status 0 gives UNUSED_VIEW, while status 1 or any other value gives
        // USED_VIEW.
        if (couponArrayList.get(position).status == 0) {
            return UNUSED_VIEW;
        } else {
            return USED_VIEW;
        }
    }

    public class UnusedCouponViewHolder extends RecyclerView.ViewHolder {
        TextView tvWorth;
        TextView tvThreshold;
        TextView tvDate;

        public UnusedCouponViewHolder(View itemView) {
            super(itemView);
            tvWorth = itemView.findViewById(R.id.tv_worth);
            tvThreshold = itemView.findViewById(R.id.tv_threshold);
            tvDate = itemView.findViewById(R.id.tv_date);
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
}
