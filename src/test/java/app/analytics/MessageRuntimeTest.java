/*
 * Checks the list handling behind generated messages. Two ListFieldSchema implementations either
 * freeze or merge a List field that is reached by its memory offset in a small holder class.
 * Read-only list iterators and RangeIterator must iterate correctly and refuse changes. A builder
 * must keep an already built message unchanged after later edits. The at helper drives both schema
 * calls and returns whatever list ends up in the field, so identity checks show whether the schema
 * kept, replaced or adopted a list.
 */
package app.analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import org.junit.Test;

import java.util.*;

/** Jobs 6 and 7: messages are built copy-on-write; list fields merge and freeze at their offsets; read-only iterators. */
public class MessageRuntimeTest {
    /**
     * Holder with one list field, whose offset is passed to the schema in place of a generated
     * message field.
     */
    static final class Message {
        List list;

        Message(List list) {
            this.list = list;
        }
    }

    /**
     * Marks the list as a primitive list so the mergers take their primitive-list path. The
     * initial capacity is 1, and the values are added at once.
     */
    static final class Longs extends GrowableArrayList implements PrimitiveListMarker {
        Longs(Object... values) {
            super(1);
            addAll(asList(values));
        }
    }

    /**
     * Reads the offset of Message.list through UnsafeAccess. With a null from it freezes the list;
     * otherwise it merges from's list into it. Either way it returns the field's final value.
     */
    private static List at(List list, ListFieldSchema schema, List from) throws Exception {
        long offset = UnsafeAccess.objectFieldOffset(Message.class.getDeclaredField("list"));
        Message message = new Message(list);
        if (from == null) {
            schema.makeImmutable(offset, message);
        } else {
            schema.mergeFrom(offset, message, new Message(from));
        }
        return message.list;
    }

    private static StringArrayList strings(String... values) {
        StringArrayList list = new StringArrayList(1);
        list.addAll(asList(values));
        return list;
    }

    @Test
    public void mergerFreezesAndMergesEachListKind() throws Exception {
        ListFieldSchema merger = new ListFieldMerger();
        // A mutable StringArrayList is swapped for a read-only string list.
        assertTrue(at(strings("a"), merger, null) instanceof ReadOnlyStringList);
        List frozen = Collections.unmodifiableList(new ArrayList(asList("a")));
        // A list that is already unmodifiable stays in place, same instance.
        assertSame(frozen, at(frozen, merger, null));
        Longs longs = new Longs(1L);
        // A primitive list is frozen in place: it is the same object, but add now throws.
        assertSame(longs, at(longs, merger, null));
        assertThrows(UnsupportedOperationException.class, () -> longs.add(2L));
        // A plain ArrayList is replaced by an unmodifiable one.
        assertThrows(UnsupportedOperationException.class, () -> at(new ArrayList(), merger, null).add("b"));

        List from = strings("b");
        // An empty target adopts the source list itself, not a copy.
        assertSame(from, at(new ArrayList(), merger, from));
        assertEquals(asList("a", "b"), at(frozen, merger, from));
        // A read-only view is replaced by a new mutable StringArrayList holding "a" then "b".
        List strings = at(strings("a").getUnmodifiableView(), merger, from);
        assertEquals(asList("a", "b"), strings);
        assertTrue(strings instanceof StringArrayList);
        // The frozen Longs is copied before merging, so the original still holds only 1L
        // afterwards.
        assertEquals(asList(1L, 2L), at(longs, merger, new Longs(2L)));
        assertEquals(1, longs.size());
        List plain = new ArrayList(asList("a"));
        // A mutable ArrayList is merged in place, so the same instance now ends with "b".
        assertSame(plain, at(plain, merger, from));
        assertEquals(asList("a", "b"), plain);
    }

    @Test
    public void mutableMergerFreezesAndCopiesFrozenLists() throws Exception {
        ListFieldSchema merger = new MutableListFieldMerger();
        Longs longs = new Longs(1L);
        at(longs, merger, null);
        // Freezing through this merger clears isMutable on the primitive list itself.
        assertFalse(longs.isMutable);
        assertEquals(asList(1L, 2L), at(longs, merger, new Longs(2L)));
        assertEquals(1, longs.size());
        // An empty target adopts the source instance, even though that source is frozen.
        assertSame(longs, at(new Longs(), merger, longs));
    }

    @Test
    public void readOnlyIteratorsIterateAndRefuseChanges() {
        // Starting at index 1 puts the cursor between "a" and "b". previous gives "a", next gives
        // "a" again, then "b", and after that nothing is left.
        ListIterator strings = strings("a", "b").getUnmodifiableView().listIterator(1);
        assertEquals(asList("a", "a", "b", false), asList(strings.previous(), strings.next(), strings.next(), strings.hasNext()));
        assertThrows(UnsupportedOperationException.class, () -> strings.set("c"));
        assertThrows(UnsupportedOperationException.class, () -> strings.add("c"));
        assertThrows(UnsupportedOperationException.class, strings::remove);

        // Maps each index from 1 up to but not including 3, so only v1 and v2 come out before next
        // throws.
        RangeIterator values = new RangeIterator(index -> "v" + index, 1, 3);
        assertEquals(asList("v1", "v2", false), asList(values.next(), values.next(), values.hasNext()));
        assertThrows(NoSuchElementException.class, values::next);
        assertThrows(UnsupportedOperationException.class, values::remove);
    }

    @Test
    public void builtEventStaysUnchangedByLaterEdits() {
        EventBuilder builder = new EventBuilder();
        builder.setName("first");
        builder.addEvent(new EventEntryBuilder());
        EventEntry entry = builder.getEvent(0);
        // After build, the built message keeps the name, the one entry and its event list,
        // whatever setName, addEvent or setEvent do to the builder later.
        EventMessage built = (EventMessage) builder.build();
        EventEntry other = (EventEntry) new EventEntryBuilder().build();
        builder.setName("second");
        builder.addEvent(new EventEntryBuilder());
        builder.setEvent(0, other);

        assertEquals(asList("first", 1, entry), asList(built.getName(), built.getEventList().size(), built.getEvent(0)));
        assertEquals(asList("second", 2, other), asList(builder.getName(), builder.getEventList().size(), builder.getEvent(0)));
        assertThrows(UnsupportedOperationException.class, () -> built.getEventList().add(other));
    }
}
