/*
 * Shows the user's addresses as RecyclerView rows, each with name, phone, full address, a
 * default-address checkbox, and edit and delete buttons. Region names are looked up by code in the
 * local DBTable_CityArea table each time a row is bound. Row actions are not handled here; they
 * go, as adapter positions, to the onItemClickListener the owner sets. The list is the owner's own
 * object, so the owner changes it and then notifies the adapter.
 */
package com.prilaza.store.user.address;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prilaza.store.R;
import com.prilaza.store.database.DatabaseHelper;
import com.prilaza.store.model.Address;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced in the constructor by the caller's list, so the adapter and its owner work on the
     * same ArrayList.
     */
    public ArrayList<Address> addressList=new ArrayList<>();

    Context context;
    SQLiteDatabase db=null;
    public AddressAdapter(Context context,ArrayList<Address> list) {
        this.addressList=list;
        this.context=context;
        // Opened once per adapter and used by getNameByCode on every bind.
        db= DatabaseHelper.openDatabase(context);
    }
    private onItemClickListener itemClicklistener;
    /**
     * Positions passed to these callbacks are adapter positions at click time; checked fires only
     * when a box becomes ticked.
     */
    public interface onItemClickListener{
        void editClick(int position);
        void deleteClick(int position);
        void checked(int position);
    }
    /**
     * Must be set before rows can be clicked, as the row listeners call it without a null check.
     */
    public void setItemClickListener(onItemClickListener listener){
        this.itemClicklistener=listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.list_address_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AddressViewHolder addressViewHolder= (AddressViewHolder) holder;
        Address address=addressList.get(position);
        String provName=getNameByCode(address.provId);
        String cityName=getNameByCode(address.cityId);
        String areaName=getNameByCode(address.areaId);
        addressViewHolder.tvAddress.setText(provName+cityName+areaName+address.address);
        addressViewHolder.tvName.setText(address.name);
        addressViewHolder.tvPhoneNumber.setText(address.phone);
        // drop the listener of a recycled holder so setChecked below doesn't report its old position
        addressViewHolder.ckDefault.setOnCheckedChangeListener(null);
        // The default row's box is ticked and disabled, so the default can move only by ticking
        // another row, never by unticking this one.
        if(address.isDefault==1) {
            addressViewHolder.ckDefault.setChecked(true);
            addressViewHolder.ckDefault.setTextColor(context.getResources().getColor(R.color.colorNQ1));
            addressViewHolder.ckDefault.setEnabled(false);
        }else {
            addressViewHolder.ckDefault.setChecked(false);
            addressViewHolder.ckDefault.setTextColor(context.getResources().getColor(R.color.colorF));
            addressViewHolder.ckDefault.setEnabled(true);
        }
        addressViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Reports the row's position now, which a removal above it changes; a row on its way
               // out of the list has none and reports nothing.
               if (addressViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                   itemClicklistener.deleteClick(addressViewHolder.getAdapterPosition());
            }
        });
        addressViewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    itemClicklistener.editClick(addressViewHolder.getAdapterPosition());
            }
        });
        // Only a tick reports. Because the default row's box is disabled, this fires for a
        // non-default row the user ticks.
        addressViewHolder.ckDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked && addressViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
               itemClicklistener.checked(addressViewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    /**
     * Finds each row view once when the holder is created, so later binds reuse them.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhoneNumber;
        TextView tvAddress;
        View divider;
        CheckBox ckDefault;
        TextView tvEdit;
        TextView tvDelete;
        public AddressViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhoneNumber = (TextView) itemView.findViewById(R.id.tv_phone_number);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            divider=itemView.findViewById(R.id.item_divider);
            ckDefault = (CheckBox) itemView.findViewById(R.id.ck_default);
            tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Same lookup as in AddAddressActivity: the name of the last row with a matching code, or ""
     * if there is none.
     */
    private String getNameByCode(String code) {
        String name="";
        String sql = "select * from DBTable_CityArea where code=?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(code)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int nameColumn = cursor.getColumnIndex("name");
            name = cursor.getString(nameColumn);
            cursor.moveToNext();
        }
        cursor.close();
        return name;
    }
}
