/*
 * An Owner that posts to the server through AppConfig.post, tagging every request with the kind
 * given at construction. One method posts the stored sign-in to login.php and hands the reply to
 * ResponseListener. Another posts the company ruca to personal.php and writes the returned people
 * into tpersoz, and a third posts a position to posicion.php. sendLogin ends the sign-in path,
 * saving the user both in the database and in AppConfig's fields.
 */
package app.messaging;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.base.Owner;
import app.config.AppConfig;
import app.database.DatabaseHelper;
import app.errors.ErrorFormatter;
import app.upload.ResponseListener;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Sends the sign-in and the positions to the server and downloads the personnel.
 */
public final class MessageSender implements Owner {
    public final int kind;
    public final Object target;

    public MessageSender(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sends the stored sign-in with its md5 key; ResponseListener hands a 412 on to sendLogin.
     */
    public final void unregisterUser(Context context, String key, String ruca, String usuario, String password, int mode) {
        // Each request gets a new BooleanRef, so no flag is shared between requests in flight. The
        // listener receives this sender, the context, the same credentials and the mode.
        AppConfig.post(context, "login.php",
                AppConfig.form("clave", key, "ruca", ruca, "usuario", usuario, "password", password),
                new ResponseListener(new BooleanRef(), this, context, ruca, usuario, password, mode), kind);
    }

    /**
     * Downloads the personnel of the user's company into tpersoz, for Personal.
     */
    public final void notifyRemoval(Context context) {
        // Reads AppConfig.ruca at call time, so this call must follow sign-in. The reply must be a
        // JSON array of objects, each with lusua and nomba strings.
        AppConfig.post(context, "personal.php", AppConfig.form("ruca", AppConfig.ruca), response -> {
            try {
                // Any parse failure, such as a reply that is not an array or an object without
                // nomba, is caught and printed before replaceRows runs, so tpersoz keeps its old
                // rows. An empty array clears the table.
                JSONArray people = new JSONArray(response);
                List<Object[]> rows = new ArrayList<>();
                for (int i = 0; i < people.length(); i++) {
                    JSONObject person = people.getJSONObject(i);
                    rows.add(new Object[]{person.getString("lusua"), person.getString("nomba")});
                }
                DatabaseHelper.replaceRows(context, "tpersoz", "lusua, nomba", rows);
            } catch (Exception e) {
                System.out.println(ErrorFormatter.format(e, ErrorFormatter.startMessage("MessageSender: personal -> ")));
            }
        }, kind);
    }

    /**
     * Sends a position: key is user@plate@date and time, value position@address.
     */
    public final void send(Context context, String key, String value) {
        // The reply body is ignored and only a printed line marks success; failures go to
        // AppConfig.printError.
        AppConfig.post(context, "posicion.php", AppConfig.form("key", key, "value", value),
                response -> System.out.println("***Posicion enviada"), kind);
    }

    /**
     * Stores the signed-in user's data in tclogomz and in AppConfig.
     */
    public static void sendLogin(Context context, String ruca, String usuario, String password, int nivel,
                                 String ruta, int viaje, String message, int mode) {
        ContentValues row = new ContentValues();
        row.put("lruca", ruca);
        row.put("lusua", usuario);
        row.put("lpswa", password);
        row.put("lniva", nivel);
        row.put("lruta", ruta);
        row.put("lviva", viaje);
        try (SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase()) {
            // Deleting before inserting keeps tclogomz at one row, the latest signed-in user.
            db.delete("tclogomz", null, null);
            db.insert("tclogomz", null, row);
        }
        // AppConfig's fields change only after the row is stored, so an exception from the
        // database leaves the previous user in memory.
        AppConfig.ruca = ruca;
        AppConfig.usuario = usuario;
        AppConfig.password = password;
        AppConfig.nivel = nivel;
        AppConfig.ruta = ruta;
        AppConfig.viaje = viaje;
    }
}
