/*
 * ListFieldSchema for fields that always hold a GrowableList. Freezing clears isMutable. Merging
 * appends the other message's list, copying first when the current list is frozen.
 */
package app.analytics;

import java.util.List;

public final class MutableListFieldMerger extends ListFieldSchema {
    @Override
    public final void makeImmutable(long offset, Object message) {
        ((AbstractMutableList) ((GrowableList) UnsafeAccess.getObject(offset, message))).isMutable = false;
    }

    @Override
    public final void mergeFrom(long offset, Object message, Object other) {
        GrowableList current = (GrowableList) UnsafeAccess.getObject(offset, message);
        List incoming = (GrowableList) UnsafeAccess.getObject(offset, other);
        int size = current.size();
        int size2 = incoming.size();
        if (size > 0 && size2 > 0) {
            GrowableList merged = current;
            // A frozen list is copied before elements are appended
            if (!((AbstractMutableList) current).isMutable) {
                merged = current.copyWithCapacity(size + size2);
            }
            merged.addAll(incoming);
            current = merged;
        }
        // When the current list is empty, the other message's list object is stored in the field
        // instead.
        if (size > 0) {
            incoming = current;
        }
        UnsafeAccess.putObject(offset, message, incoming);
    }
}
