/*
 * Gson target pairing product_id with num. The constructor sets both, and Gson writes productId
 * under the key product_id.
 */
package com.prilaza.store.model;

import com.google.gson.annotations.SerializedName;

public class UpdateProduct {
    @SerializedName("product_id")
    public int productId;
    public int num;

    public UpdateProduct(int productId, int num) {
        this.productId = productId;
        this.num = num;
    }
}
