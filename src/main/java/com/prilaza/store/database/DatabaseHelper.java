/*
 * openDatabase builds a new helper on each call and returns a writable region.db. The first open
 * runs onCreate, which creates the region table and copies every three-field line of the asset
 * into it through one compiled insert.
 */
package com.prilaza.store.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Region database: table DBTable_CityArea(code, name, parent_code), filled on first open from the
 * asset region.csv (lines "code,name,parent_code"; provinces have parent_code 1).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "region.db", null, 1);
        this.context = context;
    }

    public static SQLiteDatabase openDatabase(Context context) {
        return new DatabaseHelper(context).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table DBTable_CityArea(code text primary key, name text, parent_code text)");
        SQLiteStatement insert = db.compileStatement("insert into DBTable_CityArea(code, name, parent_code) values(?, ?, ?)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("region.csv"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] row = line.split(",");
                // split drops trailing empty fields, so "11,A," yields 2 fields and "11,A,B,C"
                // yields 4; both lines are skipped.
                if (row.length != 3) continue;
                insert.bindAllArgsAsStrings(row);
                insert.executeInsert();
            }
        } catch (IOException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so this exception rolls the
            // table back and the next open tries again.
            throw new IllegalStateException("region.csv unreadable", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
