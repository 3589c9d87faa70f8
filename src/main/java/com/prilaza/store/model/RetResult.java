/*
 * Gson target for a return code and message pair.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

public class RetResult {
    @SerializedName("ret_code")
    public int retCode;
    @SerializedName("ret_msg")
    public String retMsg;
}
