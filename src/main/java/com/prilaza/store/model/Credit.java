/*
 * Gson target for one credit change record, with the change amount in changeNum and its time in
 * addTime.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

public class Credit {
    public int id;
    @SerializedName("user_id")
    public int userId;
    public int type;
    public String remark;
    @SerializedName("change_num")
    public int changeNum;
    @SerializedName("add_time")
    public long addTime;
}
