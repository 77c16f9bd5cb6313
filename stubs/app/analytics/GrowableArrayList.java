// Replacement for protobuf-lite's array-backed message list.
package app.analytics;

import java.util.ArrayList;

/**
 * remove is not overridden, so AbstractList's throws UnsupportedOperationException;
 * protobuf-lite's array list removes while mutable.
 */
public class GrowableArrayList extends AbstractMutableList implements GrowableList {
    private final ArrayList items;

    public GrowableArrayList(int capacity) {
        items = new ArrayList(capacity);
    }

    @Override
    public GrowableList copyWithCapacity(int capacity) {
        GrowableArrayList copy = new GrowableArrayList(capacity);
        copy.items.addAll(items);
        return copy;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, Object element) {
        ensureMutable();
        items.add(index, element);
        modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        ensureMutable();
        return items.set(index, element);
    }
}
