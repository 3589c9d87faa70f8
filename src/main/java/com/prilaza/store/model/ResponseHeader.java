/*
 * Gson target pairing the token_id with a nested ret_result status.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

public class ResponseHeader {
    @SerializedName("token_id")
    public String tokenId;
    @SerializedName("ret_result")
    public RetResult retResult;
}
