package com.sys27.envakmovil2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import app.database.DatabaseHelper;

/**
 * Test input: rows in the app's database, and a FileProvider that sees this test's files.
 */
final class TestData {

    static void exec(String sql, Object... args) {
        try (SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            db.execSQL(sql, args);
        }
    }

    /** The first column of each row, joined with '|'. */
    static String query(String sql, String... args) {
        StringBuilder rows = new StringBuilder();
        try (SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
             Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                rows.append(rows.length() > 0 ? "|" : "").append(c.getString(0));
            }
        }
        return rows.toString();
    }

    /** FileProvider keeps its roots in a static cache, which would hold an earlier test's folders. */
    static void resetFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
