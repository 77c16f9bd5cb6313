/*
 * An Owner for trips and plates. saveMovement writes a trip into tkmetraz with the user's latest
 * tkposixz position and reads back a user@plate@km@type key for it. When the network is up, it
 * posts the trip to kmetraje.php with a ResponseListener that carries the photo along. sendImage
 * uploads a photo with a PhotoMarkListener. sendLocation refreshes tplacaz from placas.php, and
 * the static helpers either recreate a table or delete one unsent trip by key and photo name.
 */
package app.vehicle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.base.Owner;
import app.config.AppConfig;
import app.database.DatabaseHelper;
import app.errors.ErrorFormatter;
import app.upload.MultipartUploadRequest;
import app.upload.PhotoMarkListener;
import app.upload.ResponseListener;
import app.util.Util;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Stores and sends the trips and their photos, and downloads the plates.
 */
public final class VehicleService implements Owner {
    public final int kind;

    public VehicleService(int kind) {
        this.kind = kind;
    }

    /**
     * Downloads the plates of the user's company into tplacaz, for Placa.
     */
    public final void sendLocation(Context context) {
        // The reply must be a JSON array of plate strings. A parse error is printed before
        // replaceRows runs, so tplacaz stays as it was.
        AppConfig.post(context, "placas.php", AppConfig.form("ruca", AppConfig.ruca), response -> {
            try {
                JSONArray plates = new JSONArray(response);
                List<Object[]> rows = new ArrayList<>();
                for (int i = 0; i < plates.length(); i++) {
                    rows.add(new Object[]{plates.getString(i)});
                }
                DatabaseHelper.replaceRows(context, "tplacaz", "vplac", rows);
            } catch (Exception e) {
                System.out.println(ErrorFormatter.format(e, ErrorFormatter.startMessage("VehicleService: placas -> ")));
            }
        }, kind);
    }

    /**
     * Stores a new trip of the signed-in user, with the last position, and sends it when online.
     */
    public final void saveMovement(Context context, String plate, double km, int type, String photoPath, byte[] photo) {
        ContentValues row = new ContentValues();
        row.put("lusua", AppConfig.usuario);
        row.put("vplac", plate);
        row.put("kmeta", km);
        row.put("tippo", type);
        row.put("rutta", AppConfig.ruta);
        // Empty position and address remain when the user has no stored position, so the trip is
        // still saved.
        row.put("posix", "");
        row.put("direx", "");
        row.put("fecha", Util.Companion.formatDate(1));
        // horra keeps format 2 from its twelfth character on, so a shorter string makes substring
        // throw.
        row.put("horra", Util.Companion.formatDate(2).substring(11));
        // Drops the last four characters, the extension, so km123.jpg is stored as km123; a name
        // shorter than four characters makes substring throw. deleteMeterRecord appends .jpg again
        // to match this column.
        row.put("fruta", photoPath.substring(0, photoPath.length() - 4));
        // kviva 0 marks the trip as unsent, and deleteMeterRecord removes only rows still at 0.
        row.put("kviva", 0);
        String key;
        try (SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase()) {
            // The newest row is taken by fecha in text order, so this finds the latest position
            // only when fecha sorts as text in time order. With no row, the empty values set above
            // remain.
            try (Cursor c = db.rawQuery("SELECT posix, direx FROM tkposixz WHERE lusua = ? ORDER BY fecha DESC LIMIT 1;",
                    new String[]{AppConfig.usuario})) {
                if (c.moveToFirst()) {
                    row.put("posix", c.getString(0));
                    row.put("direx", c.getString(1));
                }
            }
            long id = db.insert("tkmetraz", null, row);
            try (Cursor c = db.rawQuery("SELECT lusua||'@'||vplac||'@'||kmeta||'@'||tippo FROM tkmetraz WHERE idkmt = ?;",
                    new String[]{String.valueOf(id)})) {
                c.moveToFirst();
                key = c.getString(0);
            }
        }
        // Offline, the trip stays in tkmetraz with kviva 0 and nothing is sent from here.
        if (Util.Companion.isNetworkAvailable(context)) {
            // key lets later replies and deleteMeterRecord find this same row. crew is whatever
            // Util.concatOperators builds.
            String form = AppConfig.form("key", key, "lusua", row.getAsString("lusua"), "vplac", plate,
                    "kmeta", String.valueOf(km), "tippo", String.valueOf(type), "rutta", row.getAsString("rutta"),
                    "posix", row.getAsString("posix"), "direx", row.getAsString("direx"), "fecha", row.getAsString("fecha"),
                    "horra", row.getAsString("horra"), "fruta", row.getAsString("fruta"),
                    "crew", Util.Companion.concatOperators(context));
            // ResponseListener gets the photo name, bytes and key, which are the same values
            // sendImage takes.
            AppConfig.post(context, "kmetraje.php", form,
                    new ResponseListener(new BooleanRef(), this, context, photoPath, photo, key, 0), kind);
        }
    }

    /**
     * Sends the trip's photo; PhotoMarkListener marks the trip as sent when the server keeps it.
     */
    public final void sendImage(Context context, String photoPath, byte[] photo, String key, String message) {
        // Uses the shared queue directly instead of post because the body is multipart with its
        // own request class. Failures print under fupload2.php.
        AppConfig.requestQueue(context).add(new MultipartUploadRequest(key, photoPath, photo,
                new PhotoMarkListener(this, context, key, message, photoPath),
                AppConfig.printError("fupload2.php")));
    }

    /**
     * Recreates, empty, the table that the code stands for: 1 to 6 are DatabaseHelper.TABLES in
     * order; other codes stand for no table of this app and change nothing.
     */
    public static void createTables(int code, Context context) {
        // The range check comes before the code - 1 index; without it, 0 would read index -1 and 7
        // would read index 6, both outside the six entries.
        if (code < 1 || code > DatabaseHelper.TABLES.length) {
            return;
        }
        String[] table = DatabaseHelper.TABLES[code - 1];
        try (SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase()) {
            // Dropping and then creating empties the table and resets its columns to what TABLES
            // holds now.
            db.execSQL("DROP TABLE IF EXISTS " + table[0] + ";");
            DatabaseHelper.createTable(db, table);
        }
    }

    /**
     * Deletes the unsent trip whose key (user@plate@km@type) and photo name match.
     */
    public static void deleteMeterRecord(Context context, String key, String photoPath) {
        try (SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase()) {
            // Rebuilds the key with the same concatenation that saveMovement reads back, so kmeta
            // must match SQLite's text form: 12.5 matches and 12.50 does not. photoPath must
            // include .jpg, because fruta was stored without it. kviva = 0 keeps sent trips from
            // being deleted.
            db.execSQL("DELETE FROM tkmetraz WHERE (lusua||'@'||vplac||'@'||kmeta||'@'||tippo) = ? AND (fruta||'.jpg') = ? AND kviva = 0;",
                    new Object[]{key, photoPath});
        }
    }
}
