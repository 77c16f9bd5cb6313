// Stand-in for Play services' Google services set-up: it keeps the context and app id it is handed.
package setup;

import android.content.Context;

public final class AppConfig {
    public static Context context;
    public static String appId;

    private AppConfig() {
    }

    public static synchronized void initialize(Context context, String appId) {
        AppConfig.context = context;
        AppConfig.appId = appId;
    }
}
