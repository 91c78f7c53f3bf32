/*
 * Wrapper over sun.misc.Unsafe for raw field and array access by offset. Int, long and object
 * access go straight to Unsafe here, while the boolean, byte, float and double accessors are left
 * to subclasses. Argument order varies: getters take the offset and then the object, putLong takes
 * the object and then the offset, and putInt takes value, offset, object. Call sites must match
 * each signature exactly.
 */
package app.model;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor {
    public final Unsafe unsafe;

    public abstract double getDouble(long fieldOffset, Object object);

    public abstract float getFloat(long fieldOffset, Object object);

    public abstract void putBoolean(Object o, long l, boolean b);

    public abstract void putByte(Object o, long offset, byte value);

    public abstract void putDouble(Object o, long l, double v);

    public abstract void putFloat(Object o, long l, float v);

    public abstract boolean getBoolean(long fieldOffset, Object object);

    public UnsafeAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /**
     * Base offset and index scale together locate element i at base + i * scale. For example, base
     * 16 and scale 4 put element 3 at offset 28.
     */
    public final int arrayBaseOffset(Class<?> clazz) {
        return this.unsafe.arrayBaseOffset(clazz);
    }

    public final int arrayIndexScale(Class<?> cls) {
        return this.unsafe.arrayIndexScale(cls);
    }

    /**
     * The parameters arrive as (offset, target) and are reordered into Unsafe's (object, offset)
     * form.
     */
    public final int getInt(long offset, Object target) {
        return this.unsafe.getInt(target, offset);
    }

    public final long getLong(long offset, Object target) {
        return this.unsafe.getLong(target, offset);
    }

    public final void objectFieldOffset(Field field) {
        this.unsafe.objectFieldOffset(field);
    }

    public final Object getObject(long fieldOffset, Object object) {
        return this.unsafe.getObject(object, fieldOffset);
    }

    public final void putInt(int value, long offset, Object target) {
        this.unsafe.putInt(target, offset, value);
    }

    public final void putLong(Object o, long offset, long value) {
        this.unsafe.putLong(o, offset, value);
    }

    public final void putObject(long fieldOffset, Object object, Object value) {
        this.unsafe.putObject(object, fieldOffset, value);
    }
}
