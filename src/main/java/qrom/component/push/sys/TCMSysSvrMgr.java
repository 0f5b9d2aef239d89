package qrom.component.push.sys;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Map;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.DeviceInfo;
import qrom.component.push.base.utils.TmsConstant;
import qrom.component.push.core.TCMBroadcastProtocol;
import qrom.component.push.core.PushManager;
import qrom.component.push.core.TCMServiceCore;
import qrom.component.push.core.TcmMessageCallback;

public class TCMSysSvrMgr
  implements TcmMessageCallback
{
  private static TCMSysSvrMgr instance = null;
  private TCMSysSvrMgr$SysReceiver sysReceiver = null;
  private TCMSysSvrMgr$SysMsgReceiver sysMsgReceiver = null;
  String cachedQimei = null;
  private TCMServiceCore coreHelper = null;
  private TCMSysSvrObserver observer = null;
  Context context = null;
  
  public TCMSysSvrMgr(Context paramContext)
  {
    Log.d("TCMSysSvrMgr", "TCMSysSvrMgr create...");
    this.context = paramContext;
    this.coreHelper = new TCMServiceCore(this);
    initReceiver(paramContext);
  }
  
  public static TCMSysSvrMgr getInstance(Context paramContext)
  {
    if (instance == null) {
      instance = new TCMSysSvrMgr(paramContext);
    }
    return instance;
  }
  
  public void start(TCMSysSvrObserver paramTCMSysSvrObserver)
  {
    Log.d("TCMSysSvrMgr", "TCMSysSvrMgr start...");
    this.observer = paramTCMSysSvrObserver;
    ContextHolder.getInstance().setContext(this.context);
    String str = DeviceInfo.getQua(this.context);
    ContextHolder.getInstance().setQua(str);
    TmsConstant.eTCMMode localMode = TCMBroadcastProtocol.resolveTcmMode();
    ContextHolder.getInstance().setTcmMode(localMode);
    ContextHolder.getInstance().setPackageName(this.context.getPackageName());
    ContextHolder.getInstance().setAppKey(TCMBroadcastProtocol.pkgProxyApk);
    this.coreHelper.onCreate(this.context);
    int i = DeviceInfo.nextReqId();
    PushManager.getInstance().register(i, this.context.getPackageName(), str);
  }
  
  public void initReceiver(Context paramContext)
  {
    if (this.sysReceiver == null)
    {
      this.sysReceiver = new TCMSysSvrMgr$SysReceiver(this);
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      localIntentFilter.addAction("qrom.compoent.tcm.action.req");
      localIntentFilter.addAction("com.tencent.test");
      paramContext.registerReceiver(this.sysReceiver, localIntentFilter);
      Log.d("TCMSysSvrMgr", "TCMSysSvrMgr initReceiver...");
    }
    if (this.sysMsgReceiver == null)
    {
      this.sysMsgReceiver = new TCMSysSvrMgr$SysMsgReceiver(this);
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("qrom.compoent.tcm.action.msg");
      localIntentFilter.addAction("qrom.compoent.tcm.action.resp");
      paramContext.registerReceiver(this.sysMsgReceiver, localIntentFilter);
    }
  }
  
  public void unInitReceiver(Context paramContext)
  {
    if (this.sysReceiver != null)
    {
      paramContext.unregisterReceiver(this.sysReceiver);
      this.sysReceiver = null;
    }
    if (this.sysMsgReceiver != null)
    {
      paramContext.unregisterReceiver(this.sysMsgReceiver);
      this.sysMsgReceiver = null;
    }
  }
  
  @Override
  protected void finalize()
    throws Throwable
  {
    unInitReceiver(this.context);
    super.finalize();
  }
  
  @Override
  public boolean onMessage(Context paramContext, String paramString, int paramInt1, int paramInt2, byte[] paramArrayOfByte, boolean paramBoolean)
  {
    if (this.observer != null) {
      return this.observer.onMessage(paramContext, paramString, paramInt1, paramInt2, paramArrayOfByte, paramBoolean);
    }
    return false;
  }
  
  public void triggerPushData(Context paramContext, Map paramMap)
  {
    if (this.observer != null) {
      this.observer.triggerPushData(paramContext, paramMap);
    }
  }
  
  public void reportAllData(Context paramContext)
  {
    if (this.observer != null) {
      this.observer.reportAllData(paramContext);
    }
  }
  
  public String getQIMEI(Context paramContext)
  {
    String str = null;
    if (this.observer != null) {
      str = this.observer.getQIMEI(paramContext);
    }
    return str;
  }
}
