// Replacement for protobuf-lite's list field schema: how a message's list field at an offset is frozen and merged.
package app.analytics;

public abstract class ListFieldSchema {
    public abstract void makeImmutable(long offset, Object message);

    public abstract void mergeFrom(long offset, Object message, Object other);
}
