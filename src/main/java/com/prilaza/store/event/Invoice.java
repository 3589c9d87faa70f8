/*
 * Holder for a single invoice title string, which is set at construction.
 */
package com.prilaza.store.event;

public class Invoice {
    public String title;

    public Invoice(String title) {
        this.title = title;
    }
}
