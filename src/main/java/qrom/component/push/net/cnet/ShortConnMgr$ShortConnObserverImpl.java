package qrom.component.push.net.cnet;

import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.net.NetCallback;

public class ShortConnMgr$ShortConnObserverImpl
  extends ShortConnObserver
{
  final ShortConnMgr shortConnMgr;
  private NetCallback observer = null;
  
  public ShortConnMgr$ShortConnObserverImpl(ShortConnMgr paramShortConnMgr, NetCallback paramNetCallback)
  {
    this.shortConnMgr = paramShortConnMgr;
    this.observer = paramNetCallback;
  }
  
  @Override
  public void onException(String paramString)
  {
    if (this.observer != null) {
      this.observer.onSocketException();
    }
  }
  
  @Override
  public void onResponse(boolean paramBoolean, byte[] paramArrayOfByte, int paramInt)
  {
    try
    {
      if ((this.observer != null) && (paramArrayOfByte != null) && (paramInt > 0)) {
        this.observer.onResponse(paramArrayOfByte, paramInt);
      } else {
        LogUtil.LogD("ShortConnMgr", "ShortConnObserverImpl mAObserver=" + this.observer + " content=" + paramArrayOfByte + " len=" + paramInt);
      }
      super.destory();
      return;
    }
    catch (Exception localException)
    {
      LogUtil.LogE("ShortConnMgr", localException);
    }
  }
  
  @Override
  public boolean onReceive(String paramString)
  {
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
