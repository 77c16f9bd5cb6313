// Stand-in for Firebase Messaging's analytics, a Google service: it keeps the events it is handed.
package messaging;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class NotificationEvents {
    public static final List<Pair<String, Bundle>> logged = new ArrayList<>();

    private NotificationEvents() {
    }

    public static void log(String event, Bundle data) {
        logged.add(Pair.create(event, data));
    }
}
