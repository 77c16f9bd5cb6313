/*
 * Iterates a ReadOnlyStringList's backing list from a given index and passes navigation to the
 * delegate. Each element is cast to String, so a non-String element throws ClassCastException.
 * Every mutating method throws UnsupportedOperationException, so the list cannot change through
 * this iterator.
 */
package app.analytics;

import java.util.ListIterator;

public final class ReadOnlyStringListIterator implements ListIterator {
    public final ListIterator delegate;

    public ReadOnlyStringListIterator(ReadOnlyStringList source, int index) {
        this.delegate = source.list.listIterator(index);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final Object next() {
        return (String) this.delegate.next();
    }

    @Override
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public final Object previous() {
        return (String) this.delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
