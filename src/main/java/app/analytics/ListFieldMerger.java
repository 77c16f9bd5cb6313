/*
 * Implements ListFieldSchema for list fields that are read and written at a field offset through
 * UnsafeAccess. makeImmutable freezes the field, choosing the method by list kind. mergeFrom
 * appends the other message's list, first putting in a writable list when the current one is empty
 * or read-only. The result is then stored back at the same offset.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldMerger extends ListFieldSchema {
    /**
     * The runtime class of Collections.unmodifiableList results, used to recognise lists that are
     * already wrapped.
     */
    public static final Class unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void makeImmutable(long offset, Object message) {
        List list = (List) UnsafeAccess.getObject(offset, message);
        if (list instanceof ViewableStringList) {
            list = ((ViewableStringList) list).getUnmodifiableView();
        } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
            // Already read-only, so nothing is written back.
            return;
        } else {
            if ((list instanceof PrimitiveListMarker) && (list instanceof GrowableList)) {
                AbstractMutableList mutableList = (AbstractMutableList) (GrowableList) list;
                // Primitive growable lists are frozen by flag in place instead of being wrapped,
                // so the field keeps the same object.
                if (mutableList.isMutable) {
                    mutableList.isMutable = false;
                    return;
                }
                return;
            }
            list = Collections.unmodifiableList(list);
        }
        UnsafeAccess.putObject(offset, message, list);
    }

    @Override
    public final void mergeFrom(long offset, Object message, Object other) {
        List list = (List) UnsafeAccess.getObject(offset, other);
        int size = list.size();
        List list2 = (List) UnsafeAccess.getObject(offset, message);
        // For an empty field a fresh list sized to the incoming count is stored; its size stays 0
        // below, so the other message's list is what ends up in the field.
        if (list2.isEmpty()) {
            if (list2 instanceof ViewableStringList) {
                list2 = new StringArrayList(size);
            } else if ((list2 instanceof PrimitiveListMarker) && (list2 instanceof GrowableList)) {
                list2 = ((GrowableList) list2).copyWithCapacity(size);
            } else {
                list2 = new ArrayList(size);
            }
            UnsafeAccess.putObject(offset, message, list2);
        } else if (unmodifiableListClass.isAssignableFrom(list2.getClass())) {
            // Replace a read-only list with a mutable copy that has room for the merged elements
            ArrayList arrayList = new ArrayList(list2.size() + size);
            arrayList.addAll(list2);
            list2 = arrayList;
            UnsafeAccess.putObject(offset, message, list2);
        } else if (list2 instanceof ReadOnlyStringList) {
            StringArrayList stringArrayList = new StringArrayList(list2.size() + size);
            // addAll at index 0 of the new list copies every element of the read-only list before
            // merging.
            stringArrayList.addAll(stringArrayList.size(), (ReadOnlyStringList) list2);
            list2 = stringArrayList;
            UnsafeAccess.putObject(offset, message, list2);
        } else if ((list2 instanceof PrimitiveListMarker) && (list2 instanceof GrowableList)) {
            GrowableList growableList = (GrowableList) list2;
            // A growable list that is still mutable is appended in place without copying.
            if (!((AbstractMutableList) growableList).isMutable) {
                list2 = growableList.copyWithCapacity(list2.size() + size);
                UnsafeAccess.putObject(offset, message, list2);
            }
        }
        int size2 = list2.size();
        // Example: current [a, b] and other [c] stores [a, b, c]. Current empty and other [c]
        // stores the other message's own list object.
        if (size2 > 0 && size > 0) {
            list2.addAll(list);
        }
        if (size2 > 0) {
            list = list2;
        }
        UnsafeAccess.putObject(offset, message, list);
    }
}
