/*
 * Base for adapters whose interface methods have no platform counterpart: such methods call
 * throwUnsupportedException, which does nothing unless exceptions were enabled.
 */
package com.tencent.smtt.export.adapter;

import com.tencent.smtt.export.exception.UnsupportedMethodException;

public class AndroidAdapter {
    /**
     * Off by default, so unsupported calls return quietly and callers get the method's fallback
     * value.
     */
    protected boolean mExceptionEnable = false;
    public void setExceptionEnable(boolean enable) {
        mExceptionEnable =  enable;
    }

    protected void throwUnsupportedException() {
        if (!mExceptionEnable) return;

        // Index 0 is this method and index 1 is the adapter method that called it, whose name goes
        // into the message; the length check covers a short trace.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        if (null != elements && elements.length > 1) {
            throw new UnsupportedMethodException("Method " + elements[1].getMethodName() + " is unsupported in current webkit core!");
        } else {
            throw new UnsupportedMethodException("Method is unsupported in current webkit core!");
        }
    }
}
