// Stand-in for Play services' resource reader: the app's Google app id string resource, if it has one.
package common;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceReader {
    private ResourceReader() {
    }

    public static String readValue(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("google_app_id", "string", context.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }
}
