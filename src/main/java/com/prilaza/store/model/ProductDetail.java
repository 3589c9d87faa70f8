/*
 * Gson target for a product's detail data: base fields, collect_id, mobile_info text and a list of
 * Param rows.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductDetail {
    public int id;
    public int type;
    @SerializedName("img_src")
    public String imgSrc;
    public String name;
    @SerializedName("sale_price")
    public double salePrice;
    public int stock;
    @SerializedName("collect_id")
    public int collectId;
    @SerializedName("mobile_info")
    public String mobileInfo;
    public ArrayList<Param> params;
}
