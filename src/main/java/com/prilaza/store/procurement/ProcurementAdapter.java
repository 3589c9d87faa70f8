/*
 * Binds a list of Procurement records into RecyclerView rows. Each holder finds its four text
 * views once. onBindViewHolder fills them from the record at that position and sets a click
 * handler that sends the row's position to the listener given by setListener. The adapter keeps
 * the caller's list by reference, so the row count and contents are read from that list at each
 * bind.
 */
package com.prilaza.store.procurement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.model.Procurement;
import com.prilaza.store.util.DateUtils;

import java.util.ArrayList;

/**
 * Procurement request rows (order no, status, remark, time); a tap reports the position.
 */
public class ProcurementAdapter extends RecyclerView.Adapter<ProcurementAdapter.ProcurementViewHolder> {
    /**
     * Indexed by Procurement.status: 0 gives pending, 1 gives quoted and 2 gives finished.
     */
    private static final int[] STATUS = {R.string.procurement_pending, R.string.procurement_quoted,
            R.string.procurement_finished};
    private Context context;
    private ArrayList<Procurement> procurements;
    private onItemClickListener listener;

    public ProcurementAdapter(Context context, ArrayList<Procurement> procurements) {
        this.context = context;
        this.procurements = procurements;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ProcurementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProcurementViewHolder(LayoutInflater.from(context).inflate(R.layout.list_procurement_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ProcurementViewHolder holder, int position) {
        Procurement procurement = procurements.get(position);
        holder.tvOrderNo.setText(procurement.orderNo);
        // A status outside 0..2, such as 3 or -1, shows an empty label instead of reading past the
        // end of STATUS.
        holder.tvStatus.setText(procurement.status >= 0 && procurement.status < STATUS.length
                ? context.getString(STATUS[procurement.status]) : "");
        holder.tvRemark.setText(procurement.userRemark);
        // addTime is treated as seconds and turned into milliseconds, e.g. 1500000000 becomes
        // 1500000000000. The long literal makes the product a long, so it cannot wrap around as an
        // int would.
        holder.tvTime.setText(DateUtils.dateTimeFromTime(procurement.addTime * 1000L));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so a row that has moved reports its
                // current index. While a row is being removed, RecyclerView gives NO_POSITION
                // (-1).
                listener.itemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return procurements.size();
    }

    public interface onItemClickListener {
        void itemClick(int position);
    }

    static class ProcurementViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNo, tvStatus, tvRemark, tvTime;

        ProcurementViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = itemView.findViewById(R.id.tv_order_no);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
