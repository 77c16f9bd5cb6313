// Replacement for protobuf-lite's string list interface: a string list that gives a read-only view of itself.
package app.analytics;

import java.util.List;

public interface ViewableStringList extends List {
    List getUnmodifiableView();
}
