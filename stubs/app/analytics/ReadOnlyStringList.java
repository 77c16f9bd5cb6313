// Replacement for protobuf-lite's read-only view of a string list.
package app.analytics;

import java.util.AbstractList;
import java.util.List;
import java.util.ListIterator;

public final class ReadOnlyStringList extends AbstractList implements ViewableStringList {
    public final ViewableStringList list;

    public ReadOnlyStringList(ViewableStringList list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public ListIterator listIterator(int index) {
        return new ReadOnlyStringListIterator(this, index);
    }

    @Override
    public List getUnmodifiableView() {
        return this;
    }
}
