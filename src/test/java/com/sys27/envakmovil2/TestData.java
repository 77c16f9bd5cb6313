/*
 * Gives the tests direct access to the app's state. exec and query open the app's database through
 * DatabaseHelper, and resetFileProvider clears FileProvider's static root cache by reflection.
 * online marks the active network as Wi-Fi. await pumps the main looper until a condition holds,
 * so replies posted from worker threads reach the app.
 */
package com.sys27.envakmovil2;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.database.DatabaseHelper;

/**
 * Test input: rows in the app's database, and a FileProvider that sees this test's files.
 */
final class TestData {

    static void exec(String sql, Object... args) {
        // Each call opens a new DatabaseHelper and closes the database afterwards; args fill the ?
        // marks in order.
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
                // Every row but the first gets a separator: rows ABC-123 and XYZ-789 give
                // "ABC-123|XYZ-789". No rows give an empty string, and a NULL becomes "null".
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

    /** The device is on Wi-Fi. */
    static void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    /** Runs the main looper until done holds: replies arrive from Volley's threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each idle, so an already true one returns at once.
        // Otherwise the loop idles the looper and sleeps 20 ms between checks, failing after 10
        // seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
