/*
 * Shows a list of orders in a RecyclerView, using one of two row layouts chosen by order status.
 * Each row gets the order number, item quantity, paid price, a status label and a nested list of
 * up to three items. getItemViewType turns a status into a view type, onCreateViewHolder turns
 * that type into the unpaid or paid holder, and onBindViewHolder fills whichever holder it
 * receives. Row taps, the cancel and pay buttons, and taps inside the nested item lists all go to
 * the one listener set through setListener, identified by the order's adapter position.
 */
package com.prilaza.store.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.model.Item;
import com.prilaza.store.model.OrderListItem;
import com.prilaza.store.ui.TimerTextView;

import java.util.ArrayList;

/**
 * Also acts as the click listener of every nested ItemAdapter it creates, so item taps come back
 * here and are passed on as order-level clicks.
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemAdapter.onItemClickListener {
    private Context context;
    /**
     * The constructor replaces this initial list with the caller's list and keeps that list by
     * reference, so the caller's later changes show after a notify call.
     */
    private ArrayList<OrderListItem> orders = new ArrayList<>();

    public OrderAdapter(ArrayList<OrderListItem> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives every click; it must be set before any row or item is tapped, because the handlers
     * call it without a null check.
     */
    private onItemClickListener listener;

    public interface onItemClickListener {
        void itemPay(int position);

        void itemCancel(int position);

        void itemClick(int position);

    }

    @Override
    public void itemClick(int position) {
        listener.itemClick(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;

        // View types 0 and 1 come from getItemViewType; any other value falls back to the unpaid
        // layout.
        switch (viewType) {
            case 0:
                holder = new UnpaidOrderViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.list_order_item_unpaid, parent, false));
                break;
            case 1:
                holder = new PaidOrderViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.list_order_item_paid, parent, false));
                break;
            default:
                holder = new UnpaidOrderViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.list_order_item_unpaid, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The holder's class, not the status, picks the branch; the unpaid holder receives status
        // 0 and any status that getItemViewType does not list.
        if (holder instanceof UnpaidOrderViewHolder) {
            UnpaidOrderViewHolder viewHolder = (UnpaidOrderViewHolder) holder;
            final OrderListItem orderListItem = orders.get(position);

            ItemAdapter itemAdapter;
            // Only the first three items are shown: with five items, subItems holds indices 0 to
            // 2, while lists of three or fewer are passed as they are.
            if (orderListItem.items.size() > 3) {
                ArrayList<Item> subItems = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    subItems.add(orderListItem.items.get(i));
                }
                itemAdapter = new ItemAdapter(context, subItems, position);
                itemAdapter.setListener(this);
            } else {
                itemAdapter = new ItemAdapter(context, orderListItem.items, position);
                itemAdapter.setListener(this);
            }

            // A new layout manager and item adapter are set on every bind, replacing whatever a
            // recycled row held.
            viewHolder.rv.setLayoutManager(new LinearLayoutManager(context));
            viewHolder.rv.setAdapter(itemAdapter);

            viewHolder.tvOrderNo.setText("订单编号: " + orderListItem.orderNo);

            // The total sums num over every item, not only the three shown: quantities 2, 1, 4 and
            // 1 give 8.
            int count = 0;
            for (int i = 0; i < orderListItem.items.size(); i++) {
                count += orderListItem.items.get(i).num;
            }
            viewHolder.tvTotalCount.setText("共" + count + "件商品");
            viewHolder.tvActualPrice.setText("实付: ¥" + orderListItem.payPrice);
            switch (orderListItem.status) {
                case 0:
                    viewHolder.tvStatus.setText(R.string.status_unpaid);
                    break;
                case 1:
                    viewHolder.tvStatus.setText(R.string.status_undelivered);
                    break;
                case 10:
                    viewHolder.tvStatus.setText(R.string.status_delivered);
                    break;
                case 11:
                    viewHolder.tvStatus.setText(R.string.status_canceled);
                    break;
            }
            // position is captured at bind time, so each listener reports the position this row
            // had when it was last bound.
            viewHolder.orderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClick(position);
                }
            });
            viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemCancel(position);
                }
            });
            // Hands the order's addTime to the timer view and starts it again on every bind,
            // recycled rows included.
            viewHolder.tvRemainTime.setTimes(orderListItem.addTime);
            viewHolder.tvRemainTime.beginRun();

            viewHolder.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemPay(position);
                }
            });

        } else if (holder instanceof PaidOrderViewHolder) {
            // Paid rows have no timer and no pay or cancel buttons, so only the row tap is wired.
            PaidOrderViewHolder viewHolder = (PaidOrderViewHolder) holder;
            final OrderListItem orderListItem = orders.get(position);

            // Uses the same three-item cap and the same quantity total as the unpaid branch.
            ItemAdapter itemAdapter;
            if (orderListItem.items.size() > 3) {
                ArrayList<Item> subItems = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    subItems.add(orderListItem.items.get(i));
                }
                itemAdapter = new ItemAdapter(context, subItems, position);
                itemAdapter.setListener(this);
            } else {
                itemAdapter = new ItemAdapter(context, orderListItem.items, position);
                itemAdapter.setListener(this);
            }

            viewHolder.rv.setLayoutManager(new LinearLayoutManager(context));
            viewHolder.rv.setAdapter(itemAdapter);

            viewHolder.tvOrderNo.setText("订单编号: " + orderListItem.orderNo);

            int count = 0;
            for (int i = 0; i < orderListItem.items.size(); i++) {
                count += orderListItem.items.get(i).num;
            }
            viewHolder.tvTotalCount.setText("共" + count + "件商品");
            viewHolder.tvActualPrice.setText("实付: ¥" + orderListItem.payPrice);
            // Status 2 reads as delivered, as on the detail screen; 99 has no label, so it is
            // cleared rather than keeping a recycled row's text.
            switch (orderListItem.status) {
                case 0:
                    viewHolder.tvStatus.setText(R.string.status_unpaid);
                    break;
                case 1:
                    viewHolder.tvStatus.setText(R.string.status_undelivered);
                    break;
                case 2:
                case 10:
                    viewHolder.tvStatus.setText(R.string.status_delivered);
                    break;
                case 11:
                    viewHolder.tvStatus.setText(R.string.status_canceled);
                    break;
                default:
                    viewHolder.tvStatus.setText("");
                    break;
            }
            viewHolder.orderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        switch (orders.get(position).status) {
            case 0:
                viewType = 0;
                break;
            case 1:
            case 2:
            case 10:
            case 11:
            case 99:
                viewType = 1;
                break;
            default:
                viewType = 0;
                break;
        }
        return viewType;
    }

    /**
     * Holds the views of list_order_item_paid, looked up once when the holder is created.
     */
    public class PaidOrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNo;
        TextView tvStatus;
        TextView tvActualPrice;
        TextView tvTotalCount;
        RecyclerView rv;
        View orderItem;

        public PaidOrderViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvActualPrice = (TextView) itemView.findViewById(R.id.tv_actual_price);
            tvTotalCount = (TextView) itemView.findViewById(R.id.tv_total_count);
            rv = (RecyclerView) itemView.findViewById(R.id.rv_item);
            orderItem = itemView.findViewById(R.id.order_item);
        }
    }

    /**
     * Holds the views of list_order_item_unpaid, which adds the remaining-time timer and the
     * cancel and pay buttons.
     */
    public class UnpaidOrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNo;
        TextView tvStatus;
        TextView tvActualPrice;
        TextView tvTotalCount;
        TimerTextView tvRemainTime;
        Button btnCancel;
        Button btnPay;
        RecyclerView rv;
        View orderItem;

        public UnpaidOrderViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvActualPrice = (TextView) itemView.findViewById(R.id.tv_actual_price);
            tvTotalCount = (TextView) itemView.findViewById(R.id.tv_total_count);
            tvRemainTime = (TimerTextView) itemView.findViewById(R.id.tv_remain_time);
            btnCancel = (Button) itemView.findViewById(R.id.btn_cancel);
            btnPay = (Button) itemView.findViewById(R.id.btn_pay);
            rv = (RecyclerView) itemView.findViewById(R.id.rv_item);
            orderItem = itemView.findViewById(R.id.order_item);
        }
    }
}
