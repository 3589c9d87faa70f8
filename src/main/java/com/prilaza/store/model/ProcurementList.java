/*
 * Gson target for a list of procurement summaries with total_count.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProcurementList {
    @SerializedName("total_count")
    public int totalCount;
    public ArrayList<Procurement> orders;
}
