/*
 * Holder pairing an integer type code with a Product, with both fields assigned directly.
 */
package com.prilaza.store.event;

import com.prilaza.store.model.Product;

public class ProductEvent {
    public int type;
    public Product product;
}
