/*
 * Holds one product line of an order, decoded from JSON by Gson and passed between screens as a
 * Parcelable. ItemAdapter shows its picture, name, price and quantity. writeToParcel and
 * Item(Parcel) must stay in step.
 */
package com.prilaza.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One product line of an order.
 */
public class Item implements Parcelable {
    /**
     * id identifies the order line, and productId is kept separately for the product it refers to.
     */
    public int id;
    @SerializedName("product_id")
    public int productId;
    public String name;
    @SerializedName("img_src")
    public String imgSrc;
    @SerializedName("sale_price")
    public double salePrice;
    public int num;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.productId);
        dest.writeString(this.name);
        dest.writeString(this.imgSrc);
        // salePrice is written as a double and must be read back with readDouble at the same
        // position.
        dest.writeDouble(this.salePrice);
        dest.writeInt(this.num);
    }

    public Item() {
    }

    /**
     * Reads back in the order writeToParcel used: two ints, two strings, a double, an int.
     */
    protected Item(Parcel in) {
        this.id = in.readInt();
        this.productId = in.readInt();
        this.name = in.readString();
        this.imgSrc = in.readString();
        this.salePrice = in.readDouble();
        this.num = in.readInt();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
