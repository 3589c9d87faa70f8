/*
 * Plain holder for one region entry, linked to its parent by code.
 */
package com.prilaza.store.model;

public class Area {
    public String code;
    public String name;
    public String parentCode;
}
