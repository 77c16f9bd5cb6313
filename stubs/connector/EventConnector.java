// Stand-in for Firebase's analytics connector interface, a Google service: logs an event.
package connector;

import android.os.Bundle;

public interface EventConnector {
    void logEvent(String name, Bundle params);
}
