package app.analytics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class IndexedIterator implements Iterator {
    // Reads values by index from the source until the limit is reached
    @Override
    public final Object next() {
        RangeIterator iterator = (RangeIterator) this;
        int i = iterator.position;
        if (i >= iterator.limit) {
            throw new NoSuchElementException();
        }
        iterator.position = i + 1;
        return iterator.source.valueAt(i);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
