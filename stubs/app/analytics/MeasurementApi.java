// Stand-in for Play services' measurement service, a Google service that can't be had here:
// it keeps what the core hands it, and gives back its saved state when asked.
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeasurementApi {
    public final Context context;
    public final Bundle options;
    public final List<List<Object>> calls = new ArrayList<>();
    // What the service puts into an activity's saved state (none unless set)
    public volatile Bundle savedState;

    public MeasurementApi(Context context, Bundle options) {
        this.context = context;
        this.options = options;
    }

    public synchronized void record(Object... call) {
        calls.add(Arrays.asList(call));
    }
}
