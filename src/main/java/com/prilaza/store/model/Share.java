/*
 * Pairs an id with two integer values named resId and stringId, all set by the constructor.
 */
package com.prilaza.store.model;

public class Share {
    public int id;
    public int resId;
    public int stringId;

    public Share(int id, int resId, int stringId) {
        this.id = id;
        this.resId = resId;
        this.stringId = stringId;
    }
}
