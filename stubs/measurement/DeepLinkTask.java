// Stand-in for the measurement service's deep link task: a created activity's link, its origin and
// referrer; it keeps what it is handed (the service's work is not rebuilt).
package measurement;

import android.net.Uri;

import app.analytics.ActivityLifecycleListener;

public final class DeepLinkTask implements Runnable {
    public final ActivityLifecycleListener listener;
    public final boolean firstCreate;
    public final Uri data;
    public final String origin;
    public final String referrer;

    public DeepLinkTask(ActivityLifecycleListener listener, boolean firstCreate, Uri data, String origin, String referrer) {
        this.listener = listener;
        this.firstCreate = firstCreate;
        this.data = data;
        this.origin = origin;
        this.referrer = referrer;
    }

    @Override
    public void run() {
    }
}
