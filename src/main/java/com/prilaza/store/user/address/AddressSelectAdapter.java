/*
 * Shows a list of Address records as rows with name, phone and one full address line. The
 * province, city and area codes are turned into names by querying DBTable_CityArea in the local
 * database, which is opened when the adapter is built. Those lookups run once per code each time a
 * row is bound. A tap on a row sends its position to the listener set through
 * setItemClickListener.
 */
package com.prilaza.store.user.address;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.database.DatabaseHelper;
import com.prilaza.store.model.Address;

import java.util.ArrayList;

/**
 * Provide views to RecyclerView with data from addressList.
 */
public class AddressSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so both share one list and
     * getItemCount sees the caller's later changes.
     */
    public ArrayList<Address> addressList = new ArrayList<>();
    Context context;
    SQLiteDatabase db = null;

    private onItemClickListener itemClicklistener;

    public AddressSelectAdapter(Context context, ArrayList<Address> list) {
        this.addressList = list;
        this.context = context;
        // This handle is opened once and kept for the adapter's lifetime; every getNameByCode call
        // queries through it.
        db = DatabaseHelper.openDatabase(context);
    }

    /**
     * Set this before any row can be tapped, because the row click handler calls the listener
     * directly.
     */
    public void setItemClickListener(onItemClickListener mItemClickListener) {
        this.itemClicklistener = mItemClickListener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_select_address_item, viewGroup, false);

        return new AddressViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        final Address address = addressList.get(position);
        // Each bind runs three queries, one per code. The names and the street text are then
        // joined with no separator between them.
        String prov = getNameByCode(address.provId);
        String city = getNameByCode(address.cityId);
        String area = getNameByCode(address.areaId);
        addressViewHolder.tvAddress.setText(prov + city + area + address.address);
        addressViewHolder.tvName.setText(address.name);
        addressViewHolder.tvPhoneNumber.setText(address.phone);

        // The click handler captures the position the row had when it was bound, and passes that
        // index to the listener.
        addressViewHolder.rlContentWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClicklistener.onclick(position);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return addressList.size();
    }

    /**
     * Looks up the row's child views once when the row is inflated, so each bind only sets text on
     * them.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhoneNumber;
        TextView tvAddress;
        View divider;
        RelativeLayout rlContentWrapper;

        public AddressViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPhoneNumber = (TextView) view.findViewById(R.id.tv_phone_number);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            divider = view.findViewById(R.id.item_divider);
            rlContentWrapper = (RelativeLayout) view.findViewById(R.id.rl_content_wrapper);
        }
    }

    /**
     * Returns the name column of the rows whose code matches; when several rows match, the last
     * one read wins. With no match it returns an empty string. A null code becomes the text "null"
     * through String.valueOf before it is queried.
     */
    private String getNameByCode(String code) {
        String name = "";
        String sql = "select * from DBTable_CityArea where code=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(code)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int nameColumnIndex = cursor.getColumnIndex("name");
            name = cursor.getString(nameColumnIndex);
            cursor.moveToNext();
        }
        // Closes the cursor after each lookup, so no cursor stays open across binds.
        cursor.close();
        return name;
    }

    /**
     * Callback for row taps; position is the index into the adapter's addressList.
     */
    public interface onItemClickListener {
        public void onclick(int position);
    }
}
