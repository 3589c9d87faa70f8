/*
 * Same fields as Procurement plus a nested Address, which Gson fills from the address object in
 * the JSON.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

public class ProcurementDetail {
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
    public Address address;
}
