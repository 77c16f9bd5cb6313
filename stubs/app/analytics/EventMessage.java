// Replacement for a protobuf-lite message class: an event with its name, flags, times and entries.
package app.analytics;

import java.util.List;

public final class EventMessage {
    private static final EventMessage DEFAULT = new EventMessage();
    private long startMillis;
    private long endMillis;
    private int flags;
    private String name = "";
    private GrowableList events = new GrowableArrayList(0);

    private EventMessage() {
    }

    public static EventMessage getDefaultInstance() {
        return DEFAULT;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public String getName() {
        return name;
    }

    public EventEntry getEvent(int index) {
        return (EventEntry) events.get(index);
    }

    public List getEventList() {
        return events;
    }

    static void setFlags(EventMessage message, int flags) {
        message.flags = flags;
    }

    static void setName(EventMessage message, String name) {
        message.name = name;
    }

    static void addEvent(EventMessage message, EventEntry entry) {
        message.mutableEvents().add(entry);
    }

    static void setEvent(EventMessage message, int index, EventEntry entry) {
        message.mutableEvents().set(index, entry);
    }

    // A frozen list (shared with a built message) is copied before it changes
    private GrowableList mutableEvents() {
        if (!((AbstractMutableList) events).isMutable) {
            // The copy has room for one more entry only, whereas protobuf-lite's own mutableCopy
            // doubles the size, or gives ten when the list is empty.
            events = events.copyWithCapacity(events.size() + 1);
        }
        return events;
    }
}
