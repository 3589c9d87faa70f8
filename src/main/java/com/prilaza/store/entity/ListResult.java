/*
 * Paged list payload whose totalCount is read from the JSON key total_count, plus its items.
 */
package com.prilaza.store.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListResult<T> {
    @SerializedName("total_count")
    public int totalCount;
    public ArrayList<T> items;
}
