/*
 * Makes fresh Poolable objects for a pool whose free list is empty.
 */
package com.tencent.yiya.event;

interface PoolableFactory
{
    Poolable create();
}
