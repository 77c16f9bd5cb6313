package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** Job 6: an event message is built copy-on-write. */
public class EventBuilderTest {
    @Test
    public void builtMessageStaysUnchangedByLaterEdits() {
        EventBuilder builder = new EventBuilder();
        builder.setName("first");
        builder.addEvent(new EventEntryBuilder());
        EventEntry entry = builder.getEvent(0);
        EventMessage built = (EventMessage) builder.build();
        assertSame(built, builder.build());

        EventEntry other = (EventEntry) new EventEntryBuilder().build();
        builder.setName("second");
        builder.addEvent(new EventEntryBuilder());
        builder.setEvent(0, other);

        assertNotSame(built, builder.build());
        assertEquals("first", built.getName());
        assertEquals(1, built.getEventList().size());
        assertSame(entry, built.getEvent(0));
        assertEquals("second", builder.getName());
        assertEquals(2, builder.getEventList().size());
        assertSame(other, builder.getEvent(0));
        assertThrows(UnsupportedOperationException.class, () -> built.getEventList().add(other));
    }
}
