// Stand-in for the measurement client's task that hands an activity's start, resume, pause,
// stop or destroy (kind 0 to 4) to the measurement service.
package app.analytics;

import android.app.Activity;

public final class ActivityEventTask extends PendingTask {
    static final String[] EVENTS = {"started", "resumed", "paused", "stopped", "destroyed"};
    public final Activity activity;
    public final int kind;

    public ActivityEventTask(ActivityLifecycleListener listener, Activity activity, int kind) {
        super((MeasurementCore) listener.target, false, true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    void work() {
        core.dataCollectionHelper.record(EVENTS[kind], activity);
    }
}
