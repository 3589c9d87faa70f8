/*
 * Minimal holder class whose only field is an integer id.
 */
package com.prilaza.store.model;

public class Id {
    public int id;
}
