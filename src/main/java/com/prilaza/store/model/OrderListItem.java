/*
 * Summary of one order with its items, mapped from JSON by Gson and passable as a Parcelable.
 * writeToParcel and the Parcel constructor exchange nine values in the same order. Unlike
 * OrderDetail, the item list here goes through writeList and readList.
 */
package com.prilaza.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderListItem implements Parcelable {
    public int id;
    @SerializedName("order_no")
    public String orderNo;
    /**
     * Maps from the JSON key user, not user_id.
     */
    @SerializedName("user")
    public int userId;
    @SerializedName("deliver_fee")
    public double diliverFee;
    @SerializedName("pay_price")
    public double payPrice;
    public int discouont;
    public int status;
    @SerializedName("add_time")
    public long addTime;
    public ArrayList<Item> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.orderNo);
        dest.writeInt(this.userId);
        dest.writeDouble(this.diliverFee);
        dest.writeDouble(this.payPrice);
        dest.writeInt(this.discouont);
        dest.writeInt(this.status);
        dest.writeLong(this.addTime);
        // writeList tags each element with its type, so readList needs Item's class loader to
        // rebuild them.
        dest.writeList(this.items);
    }

    public OrderListItem() {
    }

    protected OrderListItem(Parcel in) {
        this.id = in.readInt();
        this.orderNo = in.readString();
        this.userId = in.readInt();
        this.diliverFee = in.readDouble();
        this.payPrice = in.readDouble();
        this.discouont = in.readInt();
        this.status = in.readInt();
        this.addTime = in.readLong();
        // readList appends into an existing list, so a fresh ArrayList is created first. A null
        // list written by writeToParcel therefore comes back as an empty list, not null.
        this.items = new ArrayList<Item>();
        in.readList(this.items, Item.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderListItem> CREATOR = new Parcelable.Creator<OrderListItem>() {
        @Override
        public OrderListItem createFromParcel(Parcel source) {
            return new OrderListItem(source);
        }

        @Override
        public OrderListItem[] newArray(int size) {
            return new OrderListItem[size];
        }
    };
}
