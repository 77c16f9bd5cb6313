// Replacement for protobuf-lite's mutable string list.
package app.analytics;

import java.util.ArrayList;
import java.util.List;

public final class StringArrayList extends ArrayList implements ViewableStringList {
    public StringArrayList(int capacity) {
        super(capacity);
    }

    @Override
    public List getUnmodifiableView() {
        // Always wraps, whereas protobuf-lite's list returns itself once frozen.
        return new ReadOnlyStringList(this);
    }
}
