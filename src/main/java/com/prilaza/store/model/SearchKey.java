/*
 * Plain holder pairing a keyword string with its integer id.
 */
package com.prilaza.store.model;

public class SearchKey {
    public int id;
    public String keyword;
}
