// Stand-in for the Firebase app, a Google service: the default app and its components by type.
package platform;

import java.util.HashMap;
import java.util.Map;

public final class AppInstance {
    public static AppInstance instance;
    public final Map<Class<?>, Object> components = new HashMap<>();
    public boolean deleted;

    public static synchronized AppInstance getInstance() {
        // The app is made on first use; FirebaseApp.getInstance instead throws when no app was
        // initialized.
        if (instance == null) {
            instance = new AppInstance();
        }
        return instance;
    }

    public void ensureNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("AppInstance was deleted");
        }
    }
}
