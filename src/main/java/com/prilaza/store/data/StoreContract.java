/*
 * Names the content URIs, MIME types, table and column names that the cart provider data and
 * ProductBuilder share. CART_ENTRY builds its URIs from the authority and the cart path, and
 * buildCartUri adds a row id to them.
 */
package com.prilaza.store.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class StoreContract {

    /**
     * The authority that every URI and MIME type below is built from. BASE_CONTENT_URI is computed
     * once when the class is initialised.
     */
    public static String CONTENT_AUTHORITY = "com.prilaza.store";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final String PATH_CART = "cart";

    public static final class CART_ENTRY implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_CART)
                .build();

        /**
         * Directory type for the whole cart, e.g.
         * "vnd.android.cursor.dir/com.prilaza.store/cart". The item type below uses the same
         * subtype.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CART;

        /**
         * Single-row type, e.g. "vnd.android.cursor.item/com.prilaza.store/cart".
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY + "/" + PATH_CART;

        /**
         * The SQL table name reuses the URI path segment "cart".
         */
        public static final String TABLE_NAME = PATH_CART;

        /**
         * Cart row id column, which ProductBuilder maps to Product.id.
         */
        public static final String COLUMN_CART_ID = "cart_id";

        public static final String COLUMN_USER_ID = "user_id";

        public static final String COLUMN_PRODUCT_ID = "product_id";

        public static final String COLUMN_PRODUCT_NAME = "product_name";

        public static final String COLUMN_PRODUCT_IMG_SRC = "product_img_src";

        public static final String COLUMN_PRODUCT_NUM = "product_num";

        public static final String COLUMN_PRODUCT_STOCK = "product_stock";

        public static final String COLUMN_PRODUCT_STATUS = "product_status";

        public static final String COLUMN_PRODUCT_CHECK = "product_check";

        public static final String COLUMN_PRODUCT_EDIT = "product_edit";

        public static final String COLUMN_SALE_PRICE = "sale_price";

        public static final String COLUMN_PRODUCT_ADD_TIME = "product_add_time";

        public static Uri buildCartUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
