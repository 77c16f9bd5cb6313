// Stand-in for the analytics connector's event name rules: the origins it refuses (none here).
package events;

import java.util.HashSet;
import java.util.Set;

public final class EventNames {
    public static final Set<String> excluded = new HashSet<>();

    private EventNames() {
    }
}
