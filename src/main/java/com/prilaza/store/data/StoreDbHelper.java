/*
 * Creates the cart table in store.db, which StoreProvider opens for every query and change. A
 * schema change means raising the version passed to super, which makes onUpgrade run.
 */
package com.prilaza.store.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prilaza.store.data.StoreContract.CART_ENTRY;

/**
 * The cart database. One row per product: a row inserted with a product_id already stored
 * replaces the old row.
 */
public class StoreDbHelper extends SQLiteOpenHelper {

    public StoreDbHelper(Context context) {
        super(context, "store.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With ON CONFLICT REPLACE, SQLite deletes the row holding the same product_id before
        // inserting. The new row therefore gets a fresh _ID, and any column left out of the new
        // values takes its default, not the old value.
        db.execSQL("CREATE TABLE " + CART_ENTRY.TABLE_NAME + " ("
                + CART_ENTRY._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CART_ENTRY.COLUMN_CART_ID + " INTEGER, "
                + CART_ENTRY.COLUMN_USER_ID + " INTEGER, "
                + CART_ENTRY.COLUMN_PRODUCT_ID + " INTEGER NOT NULL, "
                + CART_ENTRY.COLUMN_PRODUCT_NAME + " TEXT, "
                + CART_ENTRY.COLUMN_PRODUCT_IMG_SRC + " TEXT, "
                + CART_ENTRY.COLUMN_PRODUCT_NUM + " INTEGER, "
                + CART_ENTRY.COLUMN_PRODUCT_STOCK + " INTEGER, "
                + CART_ENTRY.COLUMN_PRODUCT_STATUS + " INTEGER, "
                + CART_ENTRY.COLUMN_PRODUCT_CHECK + " INTEGER, "
                + CART_ENTRY.COLUMN_PRODUCT_EDIT + " INTEGER, "
                + CART_ENTRY.COLUMN_SALE_PRICE + " REAL, "
                + CART_ENTRY.COLUMN_PRODUCT_ADD_TIME + " INTEGER, "
                + "UNIQUE (" + CART_ENTRY.COLUMN_PRODUCT_ID + ") ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, so every stored cart row is lost and the empty schema is
        // rebuilt.
        db.execSQL("DROP TABLE IF EXISTS " + CART_ENTRY.TABLE_NAME);
        onCreate(db);
    }
}
