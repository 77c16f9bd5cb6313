// Replacement for protobuf-lite's message list: a list that can copy itself with room to grow.
package app.analytics;

import java.util.List;

public interface GrowableList extends List {
    GrowableList copyWithCapacity(int capacity);
}
