/*
 * Opens one SQLite file at version 1 and creates its six tables from the TABLES name-and-column
 * pairs when the file is first made. Other classes open a new helper for each operation and close
 * the database with try-with-resources. replaceRows is the bulk path that the plate and personnel
 * downloads use to swap a whole table's contents inside one transaction.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The app's SQLite database: sign-in, crew, trips, positions, and the plates and personnel that
 * the server sends.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Each table's name and columns, in the order of VehicleService.createTables' codes 1 to 6.
     */
    public static final String[][] TABLES = {
            {"tclogomz", "lruca TEXT, lusua TEXT, lpswa TEXT, lniva INTEGER, lruta TEXT, lviva INTEGER"},
            {"upersonz", "lusua TEXT, nomba TEXT"},
            {"tkmetraz", "idkmt INTEGER PRIMARY KEY AUTOINCREMENT, lusua TEXT, vplac TEXT, kmeta REAL,"
                    + " tippo INTEGER, rutta TEXT, posix TEXT, direx TEXT, fecha TEXT, horra TEXT, fruta TEXT,"
                    + " kviva INTEGER"},
            {"tkposixz", "lusua TEXT, vplac TEXT, posix TEXT, direx TEXT, fecha TEXT"},
            {"tplacaz", "vplac TEXT"},
            {"tpersoz", "lusua TEXT, nomba TEXT"},
    };

    public DatabaseHelper(Context context) {
        // onCreate runs only when the file does not yet exist. With the version fixed at 1 and
        // onUpgrade empty, an existing file keeps its tables until VehicleService.createTables
        // drops and recreates one.
        super(context, "envakmovil2.db", null, 1);
    }

    public static void createTable(SQLiteDatabase db, String[] table) {
        // IF NOT EXISTS makes a call on an existing table change nothing, so createTables drops
        // the table first and then reuses this.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table[0] + "(" + table[1] + ");");
    }

    /**
     * Replaces every row of the table with the given ones, each holding the values of columns.
     */
    public static void replaceRows(Context context, String table, String columns, List<Object[]> rows) {
        // Every run of non-comma characters becomes one mark, so "lusua, nomba" gives "?,?" and
        // "vplac" gives "?". Each row must hold its values in the same order and number as
        // columns.
        String marks = columns.replaceAll("[^,]+", "?");
        try (SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase()) {
            // The delete and all inserts share one transaction. An exception in any insert ends it
            // without setTransactionSuccessful, so the old rows stay. An empty list leaves the
            // table empty.
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM " + table + ";");
                for (Object[] row : rows) {
                    db.execSQL("INSERT INTO " + table + "(" + columns + ") VALUES (" + marks + ");", row);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            createTable(db, table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
