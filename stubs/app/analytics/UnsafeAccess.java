// Replacement for protobuf-lite's field access: reads and writes an object's field at its offset through sun.misc.Unsafe.
package app.analytics;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeAccess {
    static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // Without Unsafe, the class fails to load; protobuf's UnsafeUtil instead keeps a null
            // Unsafe.
            throw new ExceptionInInitializerError(e);
        }
    }

    private UnsafeAccess() {
    }

    public static long objectFieldOffset(Field field) {
        return UNSAFE.objectFieldOffset(field);
    }

    public static Object getObject(long offset, Object target) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(long offset, Object target, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
