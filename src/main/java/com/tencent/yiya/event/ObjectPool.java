/*
 * Hands out Poolable objects with acquire and takes them back with release.
 */
package com.tencent.yiya.event;

interface ObjectPool
{
    Poolable acquire();

    void release(Poolable object);
}
