// Stand-in for the measurement client's start-up: it loads the measurement service for the core.
package app.analytics;

import android.content.Context;
import android.os.Bundle;

public final class InitTask extends PendingTask {
    public final Context context;
    public final Bundle options;

    public InitTask(MeasurementCore core, Context context, Bundle options) {
        super(core, true, false);
        this.context = context;
        this.options = options;
    }

    @Override
    void work() {
        core.dataCollectionHelper = new MeasurementApi(context, options);
    }
}
