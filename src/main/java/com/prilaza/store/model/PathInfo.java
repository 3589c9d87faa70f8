/*
 * Pairs a path string with an integer type, both given to the constructor.
 */
package com.prilaza.store.model;

public class PathInfo {
    public String path;
    public int type;

    public PathInfo(String path, int type) {
        this.path = path;
        this.type = type;
    }
}
