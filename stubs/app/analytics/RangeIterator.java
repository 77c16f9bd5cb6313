// Replacement for protobuf-lite's iterator over a range of a source's values.
package app.analytics;

public final class RangeIterator extends IndexedIterator {
    public interface Source {
        Object valueAt(int index);
    }

    public final Source source;
    public int position;
    public final int limit;

    public RangeIterator(Source source, int position, int limit) {
        this.source = source;
        this.position = position;
        this.limit = limit;
    }

    @Override
    public boolean hasNext() {
        return position < limit;
    }
}
