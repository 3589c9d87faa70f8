/*
 * Represents one product entry with price, stock, quantity and flag fields, mapped from JSON
 * through Gson names and passable as a Parcelable. writeToParcel and the Parcel constructor move
 * twelve values in one fixed order. toString prints every field for logging.
 */
package com.prilaza.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable {
    public int id;
    @SerializedName("img_src")
    public String imgSrc;
    public String name;
    @SerializedName("sale_price")
    public double salePrice;
    public int stock;
    @SerializedName("product_id")
    public int productId;
    @SerializedName("add_time")
    public long addTime;
    public int num;
    @SerializedName("user_id")
    public int userId;
    /**
     * isChecked and isEdited have no serialized name, so Gson maps them by field name. They are
     * ints, not booleans, and travel through the Parcel as ints.
     */
    public int isChecked;
    public int isEdited;
    public int status;

    @Override
    public String toString() {
        return "Product{" +
                "id=" + id +
                ", imgSrc='" + imgSrc + '\'' +
                ", name='" + name + '\'' +
                ", salePrice=" + salePrice +
                ", stock=" + stock +
                ", productId=" + productId +
                ", addTime=" + addTime +
                ", num=" + num +
                ", userId=" + userId +
                ", isChecked=" + isChecked +
                ", isEdited=" + isEdited +
                ", status=" + status +
                '}';
    }

    public Product() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor exactly: one int, two strings, a double,
        // two ints, a long, then five ints.
        dest.writeInt(this.id);
        dest.writeString(this.imgSrc);
        dest.writeString(this.name);
        dest.writeDouble(this.salePrice);
        dest.writeInt(this.stock);
        dest.writeInt(this.productId);
        dest.writeLong(this.addTime);
        dest.writeInt(this.num);
        dest.writeInt(this.userId);
        dest.writeInt(this.isChecked);
        dest.writeInt(this.isEdited);
        dest.writeInt(this.status);
    }

    protected Product(Parcel in) {
        this.id = in.readInt();
        this.imgSrc = in.readString();
        this.name = in.readString();
        this.salePrice = in.readDouble();
        this.stock = in.readInt();
        this.productId = in.readInt();
        this.addTime = in.readLong();
        this.num = in.readInt();
        this.userId = in.readInt();
        this.isChecked = in.readInt();
        this.isEdited = in.readInt();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
