/*
 * Handles the server's reply to an image upload. It decodes the body as UTF-8 JSON, and when field
 * "pasew" parses to 127 it marks the matching row of table tkmetraz with kviva = 1, then shows the
 * supplied message as a toast and posts a confirmation notification. Any other code leaves the
 * database untouched. A JSONException escapes unchanged as the original checked exception.
 */
package app.upload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.database.DatabaseHelper;

import app.errors.ErrorFormatter;

import app.util.Util;

import app.vehicle.VehicleService;

import com.android.volley.NetworkResponse;
import com.android.volley.Response.Listener;

import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoMarkListener implements Listener {
    public final VehicleService owner;
    public final Context context;
    public final String userKey;
    public final String message;
    public final String photoPath;

    public PhotoMarkListener(VehicleService owner, Context context, String userKey, String message, String photoPath) {
        this.owner = owner;
        this.context = context;
        this.userKey = userKey;
        this.message = message;
        this.photoPath = photoPath;
    }

    @Override
    public final void onResponse(Object o) {
        try {
            NetworkResponse it = (NetworkResponse) o;
            System.out.println("Imagen cargada");
            // it.data holds the raw body bytes of the NetworkResponse that the upload request
            // delivers.
            String gJson = new String(it.data, Charsets.UTF_8);
            JSONObject responseObj = new JSONObject(gJson);
            // A missing "pasew" key raises JSONException. A non-numeric value raises
            // NumberFormatException, which is unchecked and not caught in this method.
            int repback = Integer.parseInt(responseObj.getString("pasew"));
            if (repback == 127) {
                SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
                try {
                    // Matches on two things: lusua, vplac, kmeta and tippo joined with '@' against
                    // userKey, and fruta plus ".jpg" against photoPath. For example, userKey
                    // "a@b@c@1" with photoPath "x.jpg" matches lusua a, vplac b, kmeta c, tippo 1
                    // and fruta x.
                    String sql = "UPDATE tkmetraz SET kviva = 1 WHERE (lusua||'@'||vplac||'@'||kmeta||'@'||tippo) = ? AND (fruta||'.jpg') = ?;";
                    dbw.execSQL(sql, new Object[]{userKey, photoPath});
                    dbw.close();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    Util.showConfirmationNotification(context);
                } catch (Exception e5) {
                    // The handle is closed here too, so a failed execSQL does not leave the
                    // database open. The error is only logged, and no toast appears.
                    if (dbw.isOpen()) { dbw.close(); }
                    String throwStack5 = ErrorFormatter.format(e5, ErrorFormatter.startMessage("Mmovilsy: metedbMovil -> "));
                    System.out.println(throwStack5);
                }
            }
        } catch (JSONException e) {
            // The JSONException is thrown unchanged through rethrowUnchecked, so callers see the
            // checked type even though onResponse declares none.
            throw PhotoMarkListener.<RuntimeException>rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
