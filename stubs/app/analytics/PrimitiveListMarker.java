// Replacement for protobuf-lite's marker of a list that holds primitive values.
package app.analytics;

public interface PrimitiveListMarker {
}
