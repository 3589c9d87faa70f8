/*
 * Exposes StoreDbHelper's single cart table through a content provider. The URI only picks the
 * notification target and the MIME type; it never picks rows, which come from the selection alone.
 */
package com.prilaza.store.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.prilaza.store.data.StoreContract.CART_ENTRY;

/**
 * The cart provider (content://com.prilaza.store/cart). Callers update a row by inserting it again:
 * the row with the same product_id is replaced. Every change notifies the URI so loaders reload.
 */
public class StoreProvider extends ContentProvider {

    private StoreDbHelper helper;

    @Override
    public boolean onCreate() {
        helper = new StoreDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(CART_ENTRY.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for changes on the queried URI, so a notifyChange on that URI makes
        // loaders requery.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // A URI with more than one path segment is a single row: .../cart/7 gives the item type,
        // while .../cart gives the list type.
        return uri.getPathSegments().size() > 1 ? CART_ENTRY.CONTENT_ITEM_TYPE : CART_ENTRY.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(CART_ENTRY.TABLE_NAME, null, values);
        notifyChange(uri);
        return CART_ENTRY.buildCartUri(id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        // All inserts share one transaction and one notification. count adds 1 for each insert
        // that did not return -1.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(CART_ENTRY.TABLE_NAME, null, value) != -1) count++;
            }
            db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached because an exception was thrown
            // mid-loop, endTransaction rolls every insert back.
            db.endTransaction();
        }
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Passing "1" as the where clause deletes all rows and still returns their count; a null
        // where clause would delete them too but report 0.
        int count = helper.getWritableDatabase().delete(CART_ENTRY.TABLE_NAME, selection == null ? "1" : selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(CART_ENTRY.TABLE_NAME, values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        // A null observer means no registered observer is left out of the notification.
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
