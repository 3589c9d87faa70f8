/*
 * Lists Param entries as key and value rows of list_param_item in a RecyclerView. The list and
 * context are public fields, and rows are read from paras on each bind. Replacing or changing
 * paras therefore shows after a notify call on the adapter.
 */
package com.prilaza.store.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.model.Param;

import java.util.ArrayList;

public class ParaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Param> paras = new ArrayList<>();
    public Context context;



    public ParaAdapter(Context context, ArrayList<Param> paras) {
        this.paras = paras;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParaViewHolder(LayoutInflater.from(context).inflate(R.layout.list_param_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ParaViewHolder viewHolder = (ParaViewHolder) holder;
        // Each row takes productKey and productValue from the Param at this position, and rows
        // have no click handling.
        final Param param = paras.get(position);

        viewHolder.tvKey.setText(param.productKey);
        viewHolder.tvValue.setText(param.productValue);
    }

    @Override
    public int getItemCount() {
        return paras.size();
    }

    public class ParaViewHolder extends RecyclerView.ViewHolder {
        TextView tvKey, tvValue;

        public ParaViewHolder(View itemView) {
            super(itemView);
            tvKey = (TextView) itemView.findViewById(R.id.tv_key);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);

        }
    }
}
