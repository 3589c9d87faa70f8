/*
 * Gson target that splits a brand response into a hot list and a normal list.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandList {
    @SerializedName("hot_list")
    public List<Brand> hotList;
    @SerializedName("normal_list")
    public List<Brand> normalList;
}
