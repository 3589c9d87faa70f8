/*
 * Minimal holder class whose only field is a code string.
 */
package com.prilaza.store.model;

public class Code {
    public String code;
}
