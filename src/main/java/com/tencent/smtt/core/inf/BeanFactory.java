/*
 * Declares a lookup that returns an object of a requested type from arguments, plus a builder
 * callback.
 */
package com.tencent.smtt.core.inf;

public interface BeanFactory {
    <T> T queryInterface(Class<T> cls, Object... arg);

    interface Builder {
        Object build(Object... arg);
    }
}
