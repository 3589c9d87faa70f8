/*
 * Groups a list of products under one named, typed floor entry.
 */
package com.prilaza.store.model;

import java.util.ArrayList;

public class Floor {
    public int id;
    public String name;
    public int type;
    public ArrayList<Product> products;
}
