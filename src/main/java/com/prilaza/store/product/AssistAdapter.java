/*
 * Shows a list of SearchAssist entries in a RecyclerView, one list_search_item row each, with the
 * entry's name and its result count. The adapter reads the list it was given on every bind and
 * count, so the number of rows follows that list's current size.
 */
package com.prilaza.store.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.model.SearchAssist;

import java.util.ArrayList;

public class AssistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<SearchAssist> assists = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes later appear
     * once the RecyclerView is notified.
     */
    public AssistAdapter(Context context, ArrayList<SearchAssist> assists) {
        this.context = context;
        this.assists = assists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new AssistViewHolder(LayoutInflater.from(context).inflate(R.layout.list_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AssistViewHolder viewHolder = (AssistViewHolder) holder;
        SearchAssist assist = assists.get(position);
        viewHolder.tvName.setText(assist.name);

        // Places assist.num into the bracketed count text through %d, so num must be an integer
        // type; for num 12 the row shows 12 inside the brackets.
        viewHolder.tvNum.setText(String.format("(共搜索到%d条结果)", assist.num));
    }

    @Override
    public int getItemCount() {
        return assists.size();
    }

    public class AssistViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvNum;
        RelativeLayout rlContentWrapper;

        public AssistViewHolder(View itemView){
            super(itemView);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvNum = (TextView)itemView.findViewById(R.id.tv_num);
            rlContentWrapper = (RelativeLayout)itemView.findViewById(R.id.rl_content_wrapper);

        }
    }
}
