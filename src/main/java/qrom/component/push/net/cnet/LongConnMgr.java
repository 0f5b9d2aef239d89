/*
 * Manages one long-lived TCP connection whose work is done in native code through an int handle
 * created in the constructor. Connect passes that handle together with the observer's own native
 * handle. Events come back through LongConnMgr$LongConnObserverImpl, which updates connInfo and
 * relays them to the ConnCallback. The manager also subscribes to EVENT_CLOSE_LC, so other
 * components can ask it to close through the EventDispatcher. Native memory is freed in destory,
 * which finalize calls.
 */
package qrom.component.push.net.cnet;

import com.tencent.smtt.core.annotation.JNINamespace;

import qrom.component.push.base.events.EventDispatcher;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.log.PushLogger;
import qrom.component.push.net.ConnCallback;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.ConnManager;

@JNINamespace("push")
public class LongConnMgr implements EventListener, ConnManager
{
  static final String TAG = LongConnMgr.class.getSimpleName();
  /**
   * Zero means not created or already destroyed; destory checks it before freeing.
   */
  private int nativePtr = 0;
  ConnCallback listener = null;
  private LongConnObserver observer = null;
  /**
   * Shared with the observer, which sets or clears its fields as events arrive.
   */
  ConnInfo connInfo = new ConnInfo();
  /**
   * Serializes connect attempts only; send and close do not take this lock.
   */
  private Object lock = new Object();

  public LongConnMgr(ConnCallback listener)
  {
    this.nativePtr = nativeInit();
    this.listener = listener;
    // The observer creates its own native handle, which every connect call passes on.
    this.observer = new LongConnMgr$LongConnObserverImpl(this);
    EventDispatcher.getInstance().addListener(new EventConstans.ID[] { EventConstans.ID.EVENT_CLOSE_LC }, this);
  }

  public boolean isConnected() {
    return this.connInfo.connected;
  }

  @Override
  public ConnInfo getConnInfo() {
    return this.connInfo;
  }

  @Override
  public ConnManager.DO_LC_CONNECT_ST doLcConnect(String host, int port)
  {
    synchronized (this.lock) {
      // On failure, including an exception caught inside doConnect, connInfo stays unchanged and
      // IP_NOK is returned.
      if (doConnect(host, port, this.observer.mNatviePtr)) {
        this.connInfo.setAddress(host, port);
        this.connInfo.connected = true;
        return ConnManager.DO_LC_CONNECT_ST.IP_OK;
      }

      return ConnManager.DO_LC_CONNECT_ST.IP_NOK;
    }
  }

  @Override
  public int doLcSend(byte[] bytes) {
    PushLogger.logMessage("Tcp send " + bytes.length + " bytes");
    LogUtil.LogD(TAG, "Tcp send length=" + bytes.length + " bytes");
    // Returns the native result, or -1 if the native call threw.
    return doAsyncRequest(bytes);
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    try {
      // Frees only the manager's handle; the observer's handle is freed by its own finalize.
      destory();
      EventDispatcher.getInstance().removeListener(new EventConstans.ID[] { EventConstans.ID.EVENT_CLOSE_LC }, this);
    }
    catch (Exception e) {
      LogUtil.LogE(TAG, e);
    }
    finally {
      super.finalize();
    }
  }

  public boolean doConnect(String addr, int port, int observerPtr)
  {
    boolean lret = false;
    try {
      lret = nativeDoConnect(this.nativePtr, addr, port, observerPtr);
    } catch (Exception e) {
      LogUtil.LogE(TAG, e);
    }
    return lret;
  }

  public int doAsyncRequest(byte[] postbody)
  {
    int lret = -1;
    try
    {
      lret = nativeDoAsyncRequest(this.nativePtr, postbody);
    } catch (Exception e) {
      LogUtil.LogE(TAG, e);
    }
    return lret;
  }

  public void doClose()
  {
    try {
      nativeDoClose(this.nativePtr);
    } catch (Exception e) {
      LogUtil.LogE(TAG, e);
    }
  }

  /**
   * Resetting the handle to zero makes later calls skip the native free.
   */
  public void destory() {
    if (this.nativePtr != 0) {
      nativeDestory(this.nativePtr);
      this.nativePtr = 0;
    }
  }

  private native int nativeInit();

  private native int nativeDoAsyncRequest(int ptr, byte[] data);

  private native int nativeDoClose(int ptr);

  private native boolean nativeDoConnect(int ptr, String addr, int port, int observerPtr);

  private native void nativeDestory(int ptr);

  @Override
  public String getListerName()
  {
    return LongConnMgr.class.getSimpleName();
  }

  @Override
  public void onNotify(EventMessage pushEvent)
  {
    // Only EVENT_CLOSE_LC is handled; other event ids fall through and are ignored.
    switch (pushEvent.eventId) {
      case EVENT_CLOSE_LC:
        LogUtil.LogD(TAG, "kytest qrom.component.push.action.closeLc doClose");
        doClose();
    }
  }
}
