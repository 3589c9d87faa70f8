/*
 * Holds one postal address with contact name, phone and remark, filled from JSON through Gson's
 * serialized names and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the same fourteen values in one fixed order. CREATOR is the entry point
 * Android uses to rebuild an instance or allocate an array of them.
 */
package com.prilaza.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable{
    public int id;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("prov_id")
    public String provId;
    @SerializedName("city_id")
    public String cityId;
    @SerializedName("area_id")
    public String areaId;
    @SerializedName("prov_name")
    public String provName;
    @SerializedName("city_name")
    public String cityName;
    @SerializedName("area_name")
    public String areaName;
    public String name;
    public String phone;
    public String address;
    public String remark;
    @SerializedName("is_default")
    public int isDefault;
    @SerializedName("add_time")
    public int addTime;

    /**
     * Empty constructor for building an address in code; Gson can also use it when deserializing.
     */
    public Address() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes are a contract with the Parcel constructor below: adding, removing or
        // reordering a field here without the same change there shifts every later read.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.provId);
        dest.writeString(this.cityId);
        dest.writeString(this.areaId);
        dest.writeString(this.provName);
        dest.writeString(this.cityName);
        dest.writeString(this.areaName);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.remark);
        dest.writeInt(this.isDefault);
        dest.writeInt(this.addTime);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: two ints, ten strings, then two
     * ints. A Parcel carries no field names, so a mismatch silently assigns data to the wrong
     * fields.
     */
    protected Address(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.provId = in.readString();
        this.cityId = in.readString();
        this.areaId = in.readString();
        this.provName = in.readString();
        this.cityName = in.readString();
        this.areaName = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.remark = in.readString();
        this.isDefault = in.readInt();
        this.addTime = in.readInt();
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
