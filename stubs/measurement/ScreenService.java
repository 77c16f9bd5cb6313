// Stand-in for the measurement service's screen service: the screens of the activities and the
// current one; it keeps what it is handed.
package measurement;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class ScreenService {
    public final Object lock = new Object();
    public final MeasurementHost host;
    public final Map<Activity, ScreenInfo> screens = new WeakHashMap<>();
    public final Map<Activity, Bundle> created = new HashMap<>();
    public Activity currentActivity;
    public boolean resumed;
    public boolean paused;
    public ScreenInfo currentScreen;
    public ScreenInfo previousScreen;
    public ScreenInfo pendingScreen;
    private long lastId;

    public ScreenService(MeasurementHost host) {
        this.host = host;
    }

    // An activity's screen, named after its class, made the first time it is asked for
    public ScreenInfo getScreenFor(Activity activity) {
        ScreenInfo screen = screens.get(activity);
        if (screen == null) {
            screen = new ScreenInfo(++lastId, activity.getClass().getSimpleName(), null);
            screens.put(activity, screen);
        }
        return screen;
    }

    public void setCurrentScreen(Activity activity, ScreenInfo screen, boolean force) {
        currentScreen = screen;
    }

    public void handleActivityCreated(Activity activity, Bundle state) {
        created.put(activity, state);
    }
}
