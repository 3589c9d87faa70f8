/*
 * Shows a credit history list in a RecyclerView with a single row layout. Each row shows the
 * entry's remark and its add time, converted from seconds to a date. It also shows the change
 * amount with a sign in front, colored by entry type.
 */
package com.prilaza.store.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.model.Credit;
import com.prilaza.store.util.DateUtils;

import java.util.ArrayList;

public class CreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so the adapter shows that list and its
     * size.
     */
    private ArrayList<Credit> credits = new ArrayList<>();
    private Context context;

    public CreditAdapter(Context context, ArrayList<Credit> credits) {
        this.context = context;
        this.credits = credits;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreditViewHolder(LayoutInflater.from(context).inflate(
                R.layout.list_credit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only CreditViewHolder.
        CreditViewHolder creditViewHolder = (CreditViewHolder) holder;
        Credit credit = credits.get(position);
        creditViewHolder.tvRemark.setText(credit.remark);
        // The 1000L literal makes the product a long, so a seconds value of 1,600,000,000 becomes
        // 1,600,000,000,000 milliseconds without int overflow.
        creditViewHolder.tvDate.setText(DateUtils.dateFromTime(credit.addTime * 1000L));
        // 1: credit added, 2: credit deducted
        switch (credit.type) {
            // For a changeNum of 5, type 1 shows +5 in colorNQ1 and type 2 shows -5 in colorNQ4.
            // Any other type leaves the text and color as they were last set on this view.
            case 1:
                creditViewHolder.tvChangeNum.setText("+" + credit.changeNum);
                creditViewHolder.tvChangeNum.setTextColor(context.getResources().getColor(R.color.colorNQ1));
                break;
            case 2:
                creditViewHolder.tvChangeNum.setText("-" + credit.changeNum);
                creditViewHolder.tvChangeNum.setTextColor(context.getResources().getColor(R.color.colorNQ4));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return credits.size();
    }

    public class CreditViewHolder extends RecyclerView.ViewHolder {
        TextView tvRemark;
        TextView tvDate;
        TextView tvChangeNum;

        public CreditViewHolder(View itemView) {
            super(itemView);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvChangeNum = itemView.findViewById(R.id.tv_change_num);
        }
    }
}
