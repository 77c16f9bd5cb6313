// Replacement for a protobuf-lite message class: one entry of an EventMessage.
package app.analytics;

public final class EventEntry {
    private static final EventEntry DEFAULT = new EventEntry();

    private EventEntry() {
    }

    public static EventEntry getDefaultInstance() {
        return DEFAULT;
    }
}
