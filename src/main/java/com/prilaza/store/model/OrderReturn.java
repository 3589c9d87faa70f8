/*
 * Holds the server's answer to a submitted order or procurement request: the order number and the
 * price. It is decoded from JSON by Gson and can be passed to the payment screens as a Parcelable.
 */
package com.prilaza.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a new order or procurement request: its number and the price to pay.
 */
public class OrderReturn implements Parcelable {
    @SerializedName("order_no")
    public String orderNo;
    public double price;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (orderNo, then price) must match OrderReturn(Parcel).
        dest.writeString(this.orderNo);
        dest.writeDouble(this.price);
    }

    public OrderReturn() {
    }

    /**
     * Reads the string before the double, mirroring writeToParcel.
     */
    protected OrderReturn(Parcel in) {
        this.orderNo = in.readString();
        this.price = in.readDouble();
    }

    public static final Creator<OrderReturn> CREATOR = new Creator<OrderReturn>() {
        @Override
        public OrderReturn createFromParcel(Parcel source) {
            return new OrderReturn(source);
        }

        @Override
        public OrderReturn[] newArray(int size) {
            return new OrderReturn[size];
        }
    };
}
