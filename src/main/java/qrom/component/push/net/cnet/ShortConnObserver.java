/*
 * Holds a native short-connection observer handle that is created on construction and freed once,
 * by destory or finalize. Its event methods do nothing here. onReceive accepts any cookie string
 * by returning true. Subclasses can override these methods to react to events.
 */
package qrom.component.push.net.cnet;

import com.tencent.smtt.core.annotation.JNINamespace;

import qrom.component.push.base.utils.LogUtil;

@JNINamespace("push")
public class ShortConnObserver {
    public int mNativeShortConnObserverPtr = 0;

    public ShortConnObserver() {
        mNativeShortConnObserverPtr = nativeInit();
    }

    private native int nativeInit();

    private native void nativeDestory(int ptr);

    public void onException(String addr) {
    }

    public void onResponse(boolean isTimeOut, byte[] rspData, int timeused) {
    }

    /**
     * Returns true regardless of the cookies value, including null.
     */
    public boolean onReceive(String cookies) {
        return true;
    }

    public void onTimeout() {
    }

    public void onClose() {
    }

    public void destory() {
        // Zero marks the handle as not created or already freed, so repeated calls free it only
        // once.
        if (mNativeShortConnObserverPtr != 0) {
            nativeDestory(mNativeShortConnObserverPtr);
            mNativeShortConnObserverPtr = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            LogUtil.LogD("ShortConnObserver", "ShortConnObserver finalize...");
            destory();
        } catch (Exception e) {
            // Failures are printed rather than logged through LogUtil, and super.finalize still
            // runs.
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

}
