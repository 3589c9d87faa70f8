/*
 * Event carrying an integer type code together with the cart Product it concerns.
 */
package com.prilaza.store.event;

import com.prilaza.store.model.Product;

public class CartEdit {

    public int type;
    public Product product;

    public CartEdit(int type, Product product) {
        this.type = type;
        this.product = product;
    }
}
