// Replacement for a protobuf-lite builder: builds an EventEntry.
package app.analytics;

public final class EventEntryBuilder extends MessageBuilder {
    public EventEntryBuilder() {
        super(EventEntry.getDefaultInstance());
    }
}
