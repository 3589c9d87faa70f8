/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package com.prilaza.store.event;

public class WXSuccess {
}
