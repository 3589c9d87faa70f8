/*
 * Gson target for one coupon record. The four timestamps are longs, and user_id has no annotation,
 * so it maps by its own field name under Gson's default naming.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

public class Coupon {
    public int id;
    public int user_id;
    public String name;
    public int type;
    public int worth;
    public int threshold;
    @SerializedName("active_date")
    public long activeDate;
    @SerializedName("expire_date")
    public long expireDate;
    @SerializedName("add_time")
    public long addTime;
    @SerializedName("use_time")
    public long useTime;
    public String descr;
    public int status;
}
