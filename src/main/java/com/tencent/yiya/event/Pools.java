/*
 * fromFactory hands out released objects before asking the factory for new ones, and keeps at most
 * sixteen of them in a deque. wrap puts acquire and release behind the wrapper's own monitor,
 * because ArrayDeque does no locking of its own.
 */
package com.tencent.yiya.event;

import java.util.ArrayDeque;

/**
 * Pools of recycled objects: fromFactory keeps released ones for reuse, wrap makes a pool thread safe.
 */
final class Pools
{
    /**
     * An object released while sixteen are already free is not kept and is left to the garbage
     * collector.
     */
    private static final int MAX_SIZE = 16;

    private Pools()
    {
    }

    static ObjectPool fromFactory(final PoolableFactory factory)
    {
        return new ObjectPool() {
            private final ArrayDeque<Poolable> free = new ArrayDeque<Poolable>();

            @Override
            public Poolable acquire()
            {
                final Poolable object = free.poll();
                // poll gives null on an empty deque, which is when the factory makes a new object.
                return object != null ? object : factory.create();
            }

            @Override
            public void release(final Poolable object)
            {
                // The object is recycled before the size check, so it is reset even when the pool
                // drops it.
                object.recycle();
                if (free.size() < MAX_SIZE) {
                    // push and poll both work at the head, so the object released last is the
                    // first one reused.
                    free.push(object);
                }
            }
        };
    }

    static ObjectPool wrap(final ObjectPool pool)
    {
        return new ObjectPool() {
            @Override
            public synchronized Poolable acquire()
            {
                return pool.acquire();
            }

            @Override
            public synchronized void release(final Poolable object)
            {
                pool.release(object);
            }
        };
    }
}
