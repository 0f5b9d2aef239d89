/*
 * Receives native long-connection events on the Java side. The constructor creates a native
 * counterpart and keeps its handle in mNatviePtr, which LongConnMgr passes to the native connect.
 * The callback methods here do nothing; LongConnMgr$LongConnObserverImpl overrides them. The
 * handle is freed at most once, through destory or finalize.
 */
package qrom.component.push.net.cnet;

import com.tencent.smtt.core.annotation.JNINamespace;

import qrom.component.push.base.utils.LogUtil;

@JNINamespace("push")
public class LongConnObserver {
    public int mNatviePtr = 0;

    public LongConnObserver() {
        mNatviePtr = nativeInit();
    }

    public void onException(String addr) {
    }

    public void onResponse(boolean isTimeOut, byte[] rspData, int timeused) {
    }

    public void onTimeout() {
    }

    public void onClose() {
    }


    public void destory() {
        // Unlike LongConnMgr.destory, failures in the native free are swallowed without logging.
        try {
            if (mNatviePtr != 0) {
                nativeDestory(mNatviePtr);
                mNatviePtr = 0;
            }
        } catch (Exception e) {
        }
    }

    private native int nativeInit();

    private native void nativeDestory(int ptr);


    @Override
    protected void finalize() throws Throwable {
        try {
            destory();
        } catch (Exception e) {
            LogUtil.LogE("LongConnObserver", e);
        } finally {
            super.finalize();
        }
    }
}
