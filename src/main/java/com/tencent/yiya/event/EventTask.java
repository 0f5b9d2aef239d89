/*
 * Wraps one listener call as a pooled Runnable and delivers it, resolving java.lang.ref references
 * at call time. obtain fills a task from the pool, run delivers it and returns it to the pool, and
 * recycle clears it for reuse. dispatch also works without a task: the target and any Reference
 * arguments are dereferenced, and the call is dropped with a warning if any referent is gone.
 * Hashing goes through references and into arrays, so two tasks with equal targets and equal
 * argument contents hash alike.
 */
package com.tencent.yiya.event;

import java.lang.ref.Reference;
import java.util.Arrays;

import qrom.component.log.QRomLog;

final class EventTask extends Poolable implements Runnable
{
    static final ObjectPool pool;
    public Object target;
    public Object[] args;
    /**
     * Cached hash code; 0 means not yet computed, so a hash that really is 0 is recomputed on
     * every call.
     */
    public int hash;
    
    public static EventTask obtain(final Object target, final Object[] args) {
        // A pooled task may be reused, so both fields are overwritten; hash was already reset by
        // recycle.
        final EventTask eventTask = (EventTask)pool.acquire();
        eventTask.target = target;
        eventTask.args = args;
        return eventTask;
    }
    
    public static void dispatch(final Object target, Object[] args) {
        EventListener eventListener;
        if (target instanceof Reference) {
            eventListener = ((Reference<EventListener>)target).get();
        }
        else {
            eventListener = (EventListener)target;
        }
        if (eventListener == null) {
            QRomLog.w(EventDispatcher.class.getName(), "The event reference was released by the GC.");
            return;
        }
        // A null args array is passed to onEvent as null.
        if (args != null && (args = unwrapReferences(args)) == null) {
            QRomLog.w(EventDispatcher.class.getName(), "The arguments reference was released by the GC.");
            return;
        }
        eventListener.onEvent(args);
    }
    
    @Override
    public final void run() {
        dispatch(target, args);
        // Released after dispatch. The task must not be touched once run returns, as the pool may
        // hand it out again.
        pool.release(this);
    }
    
    @Override
    public final void recycle() {
        target = null;
        args = null;
        hash = 0;
    }

    public final int hashCode() {
        if (hash == 0) {
            hash = objectHash(target) + arrayHash(args);
        }
        return hash;
    }
    
    public final boolean equals(final Object o) {
        return o instanceof EventTask && o.hashCode() == this.hashCode();
    }
    
    /**
     * Hashes the referent, not the Reference. Object arrays are hashed element by element, so
     * nested arrays are hashed deeply, and primitive arrays use Arrays.hashCode for their type.
     * The final fallthrough is boolean[], the only primitive type left.
     */
    private static int objectHash(Object resolved) {
        if (resolved instanceof Reference) {
            resolved = ((Reference<Object>)resolved).get();
        }
        if (resolved == null) {
            return 0;
        }
        final Class<?> componentType = resolved.getClass().getComponentType();
        if (componentType == null) {
            return resolved.hashCode();
        }
        if (!componentType.isPrimitive()) {
            return arrayHash((Object[])resolved);
        }
        if (componentType.equals(Integer.TYPE)) {
            return Arrays.hashCode((int[])resolved);
        }
        if (componentType.equals(Character.TYPE)) {
            return Arrays.hashCode((char[])resolved);
        }
        if (componentType.equals(Byte.TYPE)) {
            return Arrays.hashCode((byte[])resolved);
        }
        if (componentType.equals(Long.TYPE)) {
            return Arrays.hashCode((long[])resolved);
        }
        if (componentType.equals(Short.TYPE)) {
            return Arrays.hashCode((short[])resolved);
        }
        if (componentType.equals(Float.TYPE)) {
            return Arrays.hashCode((float[])resolved);
        }
        if (componentType.equals(Double.TYPE)) {
            return Arrays.hashCode((double[])resolved);
        }
        return Arrays.hashCode((boolean[])resolved);
    }
    
    /**
     * Uses the same 31-based formula as Arrays.hashCode, but each element goes through objectHash.
     * For [x, null] the result is 31 * (31 + hash(x)) + 0.
     */
    private static int arrayHash(final Object[] array) {
        if (array == null) {
            return 0;
        }
        int hash = 1;
        for (int i = 0; i < array.length; ++i) {
            hash = 31 * hash + objectHash(array[i]);
        }
        return hash;
    }
    
    // Replaces references by their referents; returns null if any referent was collected
    private static Object[] unwrapReferences(final Object[] args) {
        // The copy is made lazily at the first Reference, with the earlier elements copied in, so
        // args itself is never changed. [a, ref(b), c] yields a new array [a, b, c], while [a, c]
        // is returned as the same array.
        Object[] copy = null;
        int index = 0;
        while (true) {
            while (index < args.length) {
                final Object arg = args[index];
                if (arg instanceof Reference) {
                    final Object value;
                    if ((value = ((Reference<Object>)arg).get()) == null) {
                        return null;
                    }
                    if (copy == null) {
                        copy = new Object[args.length];
                        System.arraycopy(args, 0, copy, 0, index);
                    }
                    copy[index] = value;
                    ++index;
                }
                else {
                    if (copy != null) {
                        copy[index] = arg;
                        ++index;
                    }
                    else {
                        ++index;
                    }
                }
            }
            Object[] result;
            if (copy == null) {
                result = args;
            }
            else {
                result = copy;
            }
            return result;
        }
    }
    
    static {
        pool = Pools.wrap(Pools.fromFactory(new EventTaskFactory()));
    }
}
