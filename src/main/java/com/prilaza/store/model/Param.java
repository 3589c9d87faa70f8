/*
 * Gson target for one parameter row of a product, pairing a product key and value with a pay key
 * and value, tied to product_id.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

public class Param {
    @SerializedName("product_key")
    public String productKey;
    @SerializedName("product_value")
    public String productValue;
    @SerializedName("pay_key")
    public String payKey;
    @SerializedName("pay_value")
    public String payValue;
    @SerializedName("product_id")
    public int productId;
}
