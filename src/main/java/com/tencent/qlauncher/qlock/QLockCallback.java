/*
 * Receiver for URLs passed through QLockHelper.dispatchMessage.
 */
package com.tencent.qlauncher.qlock;

public interface QLockCallback {
    void onMessage(String url);
}
