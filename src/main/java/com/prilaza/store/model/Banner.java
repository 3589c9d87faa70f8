/*
 * Holds a banner that Gson decodes from JSON, with img_src mapped to imgSrc, and that can be
 * passed between screens as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order.
 */
package com.prilaza.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Home banner; a tap lists its products.
 */
public class Banner implements Parcelable {
    public int id;
    @SerializedName("img_src")
    public String imgSrc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (id, then imgSrc) must match the read order in Banner(Parcel).
        dest.writeInt(this.id);
        dest.writeString(this.imgSrc);
    }

    public Banner() {
    }

    protected Banner(Parcel in) {
        this.id = in.readInt();
        this.imgSrc = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild a Banner, or an array of them, from a Parcel.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
