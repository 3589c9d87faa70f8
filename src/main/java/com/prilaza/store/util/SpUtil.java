/*
 * Reads and writes two string values in the private preferences file named store. Each setter uses
 * apply, so this object can read the new value at once while the disk write finishes in the
 * background.
 */
package com.prilaza.store.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept in SharedPreferences: the invoice title and the search history (a JSON
 * array).
 */
public class SpUtil {
    private static final String NAME = "store";
    private static final String TITLE = "invoice_title";
    private static final String HISTORY = "search_history";

    private SharedPreferences sp;

    public SpUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setTitle(String title) {
        sp.edit().putString(TITLE, title).apply();
    }

    public String getTitle() {
        // Gives null when no title has been saved.
        return sp.getString(TITLE, null);
    }

    public void setHistory(String history) {
        sp.edit().putString(HISTORY, history).apply();
    }

    public String getHistory() {
        // Before any history is saved, an empty JSON array comes back, so callers can parse the
        // result without a null check.
        return sp.getString(HISTORY, "[]");
    }
}
