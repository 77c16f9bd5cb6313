package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** Job 7: a message's list field is merged and frozen at its offset; the read-only iterators refuse changes. */
public class ListFieldMergerTest {
    static final class Message {
        List list;

        Message(List list) {
            this.list = list;
        }
    }

    static final class Longs extends GrowableArrayList implements PrimitiveListMarker {
        Longs(Object... values) {
            super(values.length);
            addAll(Arrays.asList(values));
        }
    }

    private static final long OFFSET;

    static {
        try {
            OFFSET = UnsafeAccess.objectFieldOffset(Message.class.getDeclaredField("list"));
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    private static StringArrayList strings(String... values) {
        StringArrayList list = new StringArrayList(values.length);
        list.addAll(Arrays.asList(values));
        return list;
    }

    private static List merged(ListFieldSchema schema, List into, List from) {
        Message message = new Message(into);
        schema.mergeFrom(OFFSET, message, new Message(from));
        return message.list;
    }

    @Test
    public void mergerFreezesEachListKind() {
        ListFieldMerger merger = new ListFieldMerger();
        Message text = new Message(strings("a"));
        merger.makeImmutable(OFFSET, text);
        assertTrue(text.list instanceof ReadOnlyStringList);
        List frozen = Collections.unmodifiableList(new ArrayList());
        Message already = new Message(frozen);
        merger.makeImmutable(OFFSET, already);
        assertSame(frozen, already.list);
        Longs longs = new Longs(1L);
        merger.makeImmutable(OFFSET, new Message(longs));
        assertFalse(longs.isMutable);
        assertThrows(UnsupportedOperationException.class, () -> longs.add(2L));
        Message plain = new Message(new ArrayList(Arrays.asList("a")));
        merger.makeImmutable(OFFSET, plain);
        assertThrows(UnsupportedOperationException.class, () -> plain.list.add("b"));
    }

    @Test
    public void mergerMergesEachListKind() {
        ListFieldMerger merger = new ListFieldMerger();
        List from = strings("b");
        assertSame(from, merged(merger, new ArrayList(), from));
        assertEquals(Arrays.asList("a", "b"), merged(merger, Collections.unmodifiableList(Arrays.asList("a")), from));
        List readOnly = merged(merger, strings("a").getUnmodifiableView(), from);
        assertTrue(readOnly instanceof StringArrayList);
        assertEquals(Arrays.asList("a", "b"), readOnly);
        Longs longs = new Longs(1L);
        longs.isMutable = false;
        assertEquals(Arrays.asList(1L, 2L), merged(merger, longs, new Longs(2L)));
        assertEquals(1, longs.size());
        List plain = new ArrayList(Arrays.asList("a"));
        assertSame(plain, merged(merger, plain, from));
        assertSame(plain, merged(merger, plain, new ArrayList()));
        assertEquals(Arrays.asList("a", "b"), plain);
    }

    @Test
    public void mutableMergerFreezesAndCopiesFrozenLists() {
        MutableListFieldMerger merger = new MutableListFieldMerger();
        Longs frozen = new Longs(1L);
        merger.makeImmutable(OFFSET, new Message(frozen));
        assertFalse(frozen.isMutable);
        List copy = merged(merger, frozen, new Longs(2L));
        assertEquals(Arrays.asList(1L, 2L), copy);
        assertEquals(1, frozen.size());
        Longs open = new Longs(1L);
        assertSame(open, merged(merger, open, new Longs(2L)));
        assertEquals(2, open.size());
        Longs from = new Longs(3L);
        assertSame(from, merged(merger, new Longs(), from));
        assertSame(open, merged(merger, open, new Longs()));
    }

    @Test
    public void readOnlyIteratorsIterateAndRefuseChanges() {
        ListIterator strings = strings("a", "b").getUnmodifiableView().listIterator(1);
        assertEquals("a", strings.previous());
        assertEquals("a", strings.next());
        assertEquals("b", strings.next());
        assertFalse(strings.hasNext());
        assertThrows(UnsupportedOperationException.class, () -> strings.set("c"));
        assertThrows(UnsupportedOperationException.class, () -> strings.add("c"));
        assertThrows(UnsupportedOperationException.class, strings::remove);

        RangeIterator values = new RangeIterator(index -> "v" + index, 1, 3);
        assertEquals("v1", values.next());
        assertEquals("v2", values.next());
        assertFalse(values.hasNext());
        assertThrows(NoSuchElementException.class, values::next);
        assertThrows(UnsupportedOperationException.class, values::remove);
    }
}
