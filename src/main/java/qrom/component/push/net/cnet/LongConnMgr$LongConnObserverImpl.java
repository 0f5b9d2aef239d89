/*
 * Relays native long-connection events back into the owning LongConnMgr. Each event first updates
 * the manager's shared connInfo or closes the native connection. It then forwards to the manager's
 * ConnCallback when one is set.
 */
package qrom.component.push.net.cnet;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.log.PushLogger;

public class LongConnMgr$LongConnObserverImpl extends LongConnObserver
{
  final LongConnMgr manager;

  public LongConnMgr$LongConnObserverImpl(LongConnMgr manager)
  {
    this.manager = manager;
  }

  @Override
  public void onTimeout()
  {
    // Timeout and exception both close through the manager before notifying; onClose does not call
    // doClose.
    this.manager.doClose();
    if (this.manager.listener != null)
      this.manager.listener.onTimeout();
  }

  @Override
  public void onResponse(boolean isTimeOut, byte[] rspData, int timeused)
  {
    try {
      PushLogger.logMessage("Tcp recive " + rspData.length + " bytes");
      // Any received data marks the connection live, whatever doLcConnect recorded earlier.
      this.manager.connInfo.connected = true;
      // The observer's timeused value fills the listener's cmdId parameter, and isTimeOut is not
      // forwarded.
      if (this.manager.listener != null)
        this.manager.listener.onResponse(rspData, timeused);
    }
    catch (Exception e) {
      // Failures from logging or the listener are logged and swallowed here rather than thrown to
      // the caller.
      LogUtil.LogE(LongConnMgr.TAG, e);
    }
  }

  @Override
  public void onException(String addr)
  {
    this.manager.doClose();
    if (this.manager.listener != null)
      this.manager.listener.onException(addr);
  }

  @Override
  public void onClose()
  {
    // Clearing host and port makes getConnInfo report no endpoint after a close.
    this.manager.connInfo.host = null;
    this.manager.connInfo.port = 0;
    this.manager.connInfo.connected = false;
    if (this.manager.listener != null)
      this.manager.listener.onClose();
  }
}
