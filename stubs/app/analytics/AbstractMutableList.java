// Replacement for protobuf-lite's base of message lists: a list that refuses changes once frozen.
package app.analytics;

import java.util.AbstractList;

public abstract class AbstractMutableList extends AbstractList {
    public boolean isMutable = true;

    protected final void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
