/*
 * Converts a type between a Cursor row and ContentValues, in both directions.
 */
package com.prilaza.store.cart;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class DatabaseBuilder<T> {
    public abstract T build(Cursor cursor);
    public abstract ContentValues deconstruct(T object);
}
