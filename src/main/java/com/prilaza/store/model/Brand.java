/*
 * Holds one node of the car brand tree, decoded from JSON by Gson and passed between screens as a
 * Parcelable. Judging by the fields, pid links a node to its parent and level gives its depth.
 * getFirstPinYin gives each brand a one-character index key. The Parcel write and read must keep
 * the same field order.
 */
package com.prilaza.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Car brand, series, model, displacement or year, by level 1 to 5. descr holds the chosen path,
 * space separated.
 */
public class Brand implements Parcelable {
    public int id;
    public int pid;
    public int level;
    @SerializedName("sort_no")
    public int sortNo;
    public String name;
    public String spell;
    public String descr;
    @SerializedName("img_src")
    public String imgSrc;
    @SerializedName("is_hot")
    public int isHot;

    public Brand() {
    }

    /**
     * 品牌拼音的首字母，大写；没有拼音时为"#"
     */
    public String getFirstPinYin() {
        // Returns "#" when spell is null, empty, or starts with a non-letter. For example "3m"
        // gives "#" and "baoma" gives "B". Character.isLetter is also true for CJK characters, so
        // such a character is returned as it is, because toUpperCase leaves it unchanged.
        if (spell == null || spell.isEmpty() || !Character.isLetter(spell.charAt(0))) {
            return "#";
        }
        return spell.substring(0, 1).toUpperCase();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as ints and strings in this order; Brand(Parcel) must read them back
        // in exactly the same sequence.
        dest.writeInt(this.id);
        dest.writeInt(this.pid);
        dest.writeInt(this.level);
        dest.writeInt(this.sortNo);
        dest.writeString(this.name);
        dest.writeString(this.spell);
        dest.writeString(this.descr);
        dest.writeString(this.imgSrc);
        // isHot is kept as the int that comes from is_hot, not as a boolean.
        dest.writeInt(this.isHot);
    }

    protected Brand(Parcel in) {
        this.id = in.readInt();
        this.pid = in.readInt();
        this.level = in.readInt();
        this.sortNo = in.readInt();
        this.name = in.readString();
        this.spell = in.readString();
        this.descr = in.readString();
        this.imgSrc = in.readString();
        this.isHot = in.readInt();
    }

    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel source) {
            return new Brand(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
