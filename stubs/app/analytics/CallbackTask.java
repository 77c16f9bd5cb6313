// Stand-in for the measurement client's tasks that hand the service an activity's creation,
// a request for its saved state, or an error to report.
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

public final class CallbackTask extends PendingTask {
    public final Activity activity;
    public final Bundle state;
    public final BundleReceiver receiver;
    public final Exception error;

    public CallbackTask(ActivityLifecycleListener listener, Bundle state, Activity activity) {
        this((MeasurementCore) listener.target, activity, state, null, null);
    }

    public CallbackTask(ActivityLifecycleListener listener, Activity activity, BundleReceiver receiver) {
        this((MeasurementCore) listener.target, activity, null, receiver, null);
    }

    public CallbackTask(MeasurementCore core, Exception error) {
        this(core, null, null, null, error);
    }

    private CallbackTask(MeasurementCore core, Activity activity, Bundle state, BundleReceiver receiver, Exception error) {
        super(core, false, error == null);
        this.activity = activity;
        this.state = state;
        this.receiver = receiver;
        this.error = error;
    }

    @Override
    void work() {
        MeasurementApi api = core.dataCollectionHelper;
        if (error != null) {
            api.record("error", error);
        } else if (receiver != null) {
            api.record("saved", activity);
            receiver.setResult(api.savedState);
        } else {
            api.record("created", activity, state);
        }
    }
}
