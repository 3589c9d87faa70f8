/*
 * Carries one order's full details (prices, status, items and delivery address), loaded from JSON
 * through Gson names and passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor exchange fifteen values in one fixed order. The item list and the nested Address are
 * handled by their own Parcelable code, through Item.CREATOR and Address's class loader.
 */
package com.prilaza.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetail implements Parcelable {
    public int id;
    @SerializedName("order_no")
    public String orderNo;
    /**
     * Has no annotation, so under default naming Gson reads it from a key named user_id.
     */
    public int user_id;
    public double price;
    @SerializedName("deliver_fee")
    public double deliverFee;
    @SerializedName("pay_price")
    public double payPrice;
    public double discount;
    public int status;
    @SerializedName("add_time")
    public long addTime;
    @SerializedName("pay_type")
    public int payType;
    @SerializedName("invoice_title")
    public String invoiceTitle;
    public int score;
    public int coupon;
    public ArrayList<Item> items;
    public Address address;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.orderNo);
        dest.writeInt(this.user_id);
        dest.writeDouble(this.price);
        dest.writeDouble(this.deliverFee);
        dest.writeDouble(this.payPrice);
        dest.writeDouble(this.discount);
        dest.writeInt(this.status);
        dest.writeLong(this.addTime);
        dest.writeInt(this.payType);
        dest.writeString(this.invoiceTitle);
        dest.writeInt(this.score);
        dest.writeInt(this.coupon);
        // writeTypedList records the size and each element without class names, so the reader must
        // supply Item.CREATOR. A null list is written as a marker and read back as null.
        dest.writeTypedList(this.items);
        // writeParcelable stores the class name, so the reader needs a class loader that can find
        // Address; a null address comes back as null.
        dest.writeParcelable(this.address, flags);
    }

    public OrderDetail() {
    }

    /**
     * Must replay the writeToParcel sequence value for value, since the Parcel carries no names;
     * for example, reading addTime as an int instead of a long would shift every later field.
     */
    protected OrderDetail(Parcel in) {
        this.id = in.readInt();
        this.orderNo = in.readString();
        this.user_id = in.readInt();
        this.price = in.readDouble();
        this.deliverFee = in.readDouble();
        this.payPrice = in.readDouble();
        this.discount = in.readDouble();
        this.status = in.readInt();
        this.addTime = in.readLong();
        this.payType = in.readInt();
        this.invoiceTitle = in.readString();
        this.score = in.readInt();
        this.coupon = in.readInt();
        this.items = in.createTypedArrayList(Item.CREATOR);
        this.address = in.readParcelable(Address.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderDetail> CREATOR = new Parcelable.Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };
}
