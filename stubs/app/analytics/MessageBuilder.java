// Replacement for protobuf-lite's message builder: edits a fresh message; once it is built, the
// next edit goes to a copy, so the built message stays as it was.
package app.analytics;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public abstract class MessageBuilder {
    static final ListFieldSchema LISTS = new MutableListFieldMerger();
    public final Object defaultInstance;
    public Object instance;
    public boolean needsCopy;

    protected MessageBuilder(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = newMessage();
    }

    private Object newMessage() {
        try {
            Constructor constructor = defaultInstance.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Copies each field of the message; list fields through the list schema
    protected final void copyOnWrite() {
        // This copies on every call and leaves needsCopy as it is; protobuf-lite's builder copies
        // only once the message has been built.
        Object copy = newMessage();
        try {
            for (Field field : instance.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                if (List.class.isAssignableFrom(field.getType())) {
                    LISTS.mergeFrom(UnsafeAccess.objectFieldOffset(field), copy, instance);
                } else {
                    field.setAccessible(true);
                    field.set(copy, field.get(instance));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        instance = copy;
    }

    // Freezes the message's lists and gives it; the next edit makes a copy
    public final Object build() {
        // No check of required fields here; protobuf-lite's build throws
        // UninitializedMessageException for an uninitialized message.
        if (!needsCopy) {
            for (Field field : instance.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && List.class.isAssignableFrom(field.getType())) {
                    LISTS.makeImmutable(UnsafeAccess.objectFieldOffset(field), instance);
                }
            }
            needsCopy = true;
        }
        return instance;
    }
}
