/*
 * Maps cart rows to Product objects and back. build reads one row from the Cursor's current
 * position into a new Product. deconstruct turns a Product into ContentValues keyed by the same
 * StoreContract.CART_ENTRY column names, so the two methods round-trip the same twelve columns.
 */
package com.prilaza.store.cart;

import android.content.ContentValues;
import android.database.Cursor;

import com.prilaza.store.data.StoreContract;
import com.prilaza.store.model.Product;

/**
 * Type-specific DatabaseBuilder for cart rows; it holds no state, so one instance can serve any
 * number of rows.
 */
public class ProductBuilder extends DatabaseBuilder<Product> {

    /**
     * The cursor must already sit on a row, because nothing here moves it. Every cart column must
     * be in the projection: getColumnIndex returns -1 for an absent column, and the typed getter
     * then fails.
     */
    @Override
    public Product build(Cursor cursor) {
        Product product = new Product();
        product.id = cursor.getInt(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_CART_ID));
        product.userId = cursor.getInt(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_USER_ID));
        product.productId = cursor.getInt(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_PRODUCT_ID));
        product.name = cursor.getString(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_PRODUCT_NAME));
        product.num = cursor.getInt(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_PRODUCT_NUM));
        product.salePrice = cursor.getDouble(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_SALE_PRICE));
        product.addTime = cursor.getLong(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_PRODUCT_ADD_TIME));
        product.imgSrc = cursor.getString(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_PRODUCT_IMG_SRC));
        product.stock = cursor.getInt(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_PRODUCT_STOCK));
        // The check, edit and status flags are stored and read as plain ints, not booleans.
        product.isChecked = cursor.getInt(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_PRODUCT_CHECK));
        product.isEdited = cursor.getInt(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_PRODUCT_EDIT));
        product.status = cursor.getInt(cursor.getColumnIndex(StoreContract.CART_ENTRY.COLUMN_PRODUCT_STATUS));
        return product;
    }

    /**
     * The cart id is included, so the values carry the row's own key along with its data.
     */
    @Override
    public ContentValues deconstruct(Product object) {
        ContentValues cv = new ContentValues();
        cv.put(StoreContract.CART_ENTRY.COLUMN_CART_ID, object.id);
        cv.put(StoreContract.CART_ENTRY.COLUMN_USER_ID, object.userId);
        cv.put(StoreContract.CART_ENTRY.COLUMN_PRODUCT_ID, object.productId);
        cv.put(StoreContract.CART_ENTRY.COLUMN_PRODUCT_NAME, object.name);
        cv.put(StoreContract.CART_ENTRY.COLUMN_PRODUCT_NUM, object.num);
        cv.put(StoreContract.CART_ENTRY.COLUMN_SALE_PRICE, object.salePrice);
        cv.put(StoreContract.CART_ENTRY.COLUMN_PRODUCT_ADD_TIME, object.addTime);
        cv.put(StoreContract.CART_ENTRY.COLUMN_PRODUCT_STOCK, object.stock);
        cv.put(StoreContract.CART_ENTRY.COLUMN_PRODUCT_CHECK, object.isChecked);
        cv.put(StoreContract.CART_ENTRY.COLUMN_PRODUCT_EDIT, object.isEdited);
        cv.put(StoreContract.CART_ENTRY.COLUMN_PRODUCT_STATUS, object.status);
        // The image source is put last, but order does not matter because ContentValues is keyed
        // by column name.
        cv.put(StoreContract.CART_ENTRY.COLUMN_PRODUCT_IMG_SRC, object.imgSrc);
        return cv;
    }
}
