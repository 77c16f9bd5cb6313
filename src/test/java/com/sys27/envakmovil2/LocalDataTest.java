/*
 * Checks Util's helpers for the local database. concatOperators joins the crew's user ids with
 * commas, giving an empty string for no crew. deletePersonal removes one crew member or all of
 * them depending on its first argument. clearAllTables empties every table listed in
 * DatabaseHelper.TABLES and restarts the trip table's id numbering.
 */
package com.sys27.envakmovil2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DatabaseHelper;
import app.util.Util;

/**
 * Util's calls on the local data: the crew's numbers, removing crew, clearing every table.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void crewIsJoinedAndRemovedOneOrAll() {
        // With no crew rows, the joined string is empty, not null.
        assertEquals("", Util.Companion.concatOperators(context));
        TestData.exec("INSERT INTO upersonz VALUES ('u1', 'Ana'), ('u2', 'Beto'), ('u3', 'Carla');");
        assertEquals("u1,u2,u3", Util.Companion.concatOperators(context));

        // Mode 2 removes only the user id passed in.
        Util.deletePersonal(2, context, "u2");
        assertEquals("u1,u3", Util.Companion.concatOperators(context));
        // Mode 1 removes every crew row, and the id argument is left empty.
        Util.deletePersonal(1, context, "");
        assertEquals("", Util.Companion.concatOperators(context));
    }

    @Test
    public void clearAllTablesEmptiesEveryTable() {
        for (String[] table : DatabaseHelper.TABLES) {
            // The first entry of each TABLES row is the table name. DEFAULT VALUES adds one row to
            // each table whatever its columns.
            TestData.exec("INSERT INTO " + table[0] + " DEFAULT VALUES;");
        }
        Util.Companion.clearAllTables(context);
        for (String[] table : DatabaseHelper.TABLES) {
            assertEquals(table[0], "0", TestData.query("SELECT COUNT(*) FROM " + table[0] + ";"));
        }
        TestData.exec("INSERT INTO tkmetraz(lusua) VALUES ('u1');");
        // The first trip inserted after clearing gets idkmt 1, so the id numbering was reset along
        // with the rows.
        assertEquals("1", TestData.query("SELECT idkmt FROM tkmetraz;"));
    }
}
