/*
 * Adapts a short-connection observer to a NetCallback, forwarding exceptions, timeouts, closes and
 * non-empty responses only when a callback was given. After each response is handled it calls the
 * base class's destory.
 */
package qrom.component.push.net.cnet;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.net.NetCallback;

public class ShortConnMgr$ShortConnObserverImpl
  extends ShortConnObserver
{
  final ShortConnMgr shortConnMgr;
  private NetCallback observer = null;
  
  public ShortConnMgr$ShortConnObserverImpl(ShortConnMgr manager, NetCallback callback)
  {
    this.shortConnMgr = manager;
    this.observer = callback;
  }
  
  @Override
  public void onException(String addr)
  {
    if (this.observer != null) {
      this.observer.onSocketException();
    }
  }
  
  @Override
  public void onResponse(boolean isTimeOut, byte[] rspData, int length)
  {
    try
    {
      // A response is forwarded only when there is a callback, a non-null buffer and a positive
      // length; in every other case the values are only logged.
      if ((this.observer != null) && (rspData != null) && (length > 0)) {
        this.observer.onResponse(rspData, length);
      } else {
        LogUtil.LogD("ShortConnMgr", "ShortConnObserverImpl mAObserver=" + this.observer + " content=" + rspData + " len=" + length);
      }
      // This runs after either forwarding or logging; if the callback throws, control jumps to the
      // catch and this call is skipped.
      super.destory();
      return;
    }
    catch (Exception e)
    {
      LogUtil.LogE("ShortConnMgr", e);
    }
  }
  
  @Override
  public boolean onReceive(String cookies)
  {
    // Always returns true without looking at the cookies.
    return true;
  }
  
  @Override
  public void onTimeout()
  {
    if (this.observer != null) {
      this.observer.onTimeout();
    }
  }
  
  @Override
  public void onClose()
  {
    if (this.observer != null) {
      this.observer.onClose();
    }
  }
}
