/*
 * Plain holder pairing a name string with an integer num.
 */
package com.prilaza.store.model;

public class SearchAssist {
    public String name;
    public int num;
}
