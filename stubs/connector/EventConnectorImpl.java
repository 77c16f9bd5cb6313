// Stand-in for Firebase's analytics connector over a measurement core: it keeps the events it is handed.
package connector;

import android.os.Bundle;
import android.util.Pair;

import app.analytics.MeasurementCore;

import java.util.ArrayList;
import java.util.List;

public final class EventConnectorImpl implements EventConnector {
    public final Sdk sdk;
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public EventConnectorImpl(MeasurementCore core) {
        sdk = new Sdk(core);
    }

    @Override
    public void logEvent(String name, Bundle params) {
        // Every event is kept; Firebase's connector drops those failing its name and parameter
        // checks.
        events.add(Pair.create(name, params));
    }

    // The measurement SDK that the connector wraps
    public static final class Sdk {
        public final MeasurementCore core;

        Sdk(MeasurementCore core) {
            this.core = core;
        }
    }
}
