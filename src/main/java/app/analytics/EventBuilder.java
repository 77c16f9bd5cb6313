/*
 * Wraps an EventMessage with copy-on-write setters and direct getters. Each mutator checks
 * needsCopy, and if it is set calls copyOnWrite and clears it. The instance is therefore copied
 * once before the first change, and later changes go straight to that copy. Getters always read
 * whichever instance is current.
 */
package app.analytics;

import java.util.Collections;
import java.util.List;

public final class EventBuilder extends MessageBuilder {
    public EventBuilder() {
        super(EventMessage.getDefaultInstance());
    }

    public final long getStartMillis() {
        return ((EventMessage) this.instance).getStartMillis();
    }

    public final long getEndMillis() {
        return ((EventMessage) this.instance).getEndMillis();
    }

    public final void addEvent(EventEntryBuilder entryBuilder) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        // The entry builder is built at the moment it is added, so later changes to that builder
        // don't reach this message.
        EventMessage.addEvent((EventMessage) this.instance, (EventEntry) entryBuilder.build());
    }

    public final void setFlags(int i) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        EventMessage.setFlags((EventMessage) this.instance, i);
    }

    public final void setName(String name) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        EventMessage.setName((EventMessage) this.instance, name);
    }

    public final void setEvent(int i, EventEntry entry) {
        if (this.needsCopy) {
            copyOnWrite();
            this.needsCopy = false;
        }
        EventMessage.setEvent((EventMessage) this.instance, i, entry);
    }

    public final EventEntry getEvent(int i) {
        return ((EventMessage) this.instance).getEvent(i);
    }

    public final String getName() {
        return ((EventMessage) this.instance).getName();
    }

    /**
     * The returned view is read-only; changes must go through the setters so the copy-on-write
     * check runs.
     */
    public final List getEventList() {
        return Collections.unmodifiableList(((EventMessage) this.instance).getEventList());
    }
}
