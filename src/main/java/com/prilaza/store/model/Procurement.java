/*
 * Gson target for one procurement order summary with its status, order number, timestamp, bgSrc
 * and user remark.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

public class Procurement {
    public int id;
    public int status;
    @SerializedName("order_no")
    public String orderNo;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("add_time")
    public long addTime;
    @SerializedName("bg_src")
    public String bgSrc;
    @SerializedName("user_remark")
    public String userRemark;
}
