/*
 * Sets up the push system service. Construction registers two broadcast receivers. start stores
 * the observer, fills ContextHolder with context, QUA, TCM mode, package name and app key, then
 * starts TCMServiceCore and registers with PushManager. As a TcmMessageCallback, it hands
 * messages, push data, report requests and QIMEI lookups to the observer, returning false or null
 * when none is set.
 */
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
  /**
   * Built on the first getInstance call with that call's context; contexts passed on later calls
   * are ignored.
   */
  private static TCMSysSvrMgr instance = null;
  private TCMSysSvrMgr$SysReceiver sysReceiver = null;
  private TCMSysSvrMgr$SysMsgReceiver sysMsgReceiver = null;
  /**
   * Package-private so SysReceiver can read it; while it is null, every connectivity change with a
   * usable network triggers another registration.
   */
  String cachedQimei = null;
  private TCMServiceCore coreHelper = null;
  private TCMSysSvrObserver observer = null;
  Context context = null;
  
  public TCMSysSvrMgr(Context context)
  {
    Log.d("TCMSysSvrMgr", "TCMSysSvrMgr create...");
    this.context = context;
    // The service core receives this manager as its TcmMessageCallback.
    this.coreHelper = new TCMServiceCore(this);
    initReceiver(context);
  }
  
  public static TCMSysSvrMgr getInstance(Context context)
  {
    if (instance == null) {
      instance = new TCMSysSvrMgr(context);
    }
    return instance;
  }
  
  public void start(TCMSysSvrObserver observer)
  {
    Log.d("TCMSysSvrMgr", "TCMSysSvrMgr start...");
    this.observer = observer;
    ContextHolder.getInstance().setContext(this.context);
    String qua = DeviceInfo.getQua(this.context);
    ContextHolder.getInstance().setQua(qua);
    TmsConstant.eTCMMode tcmMode = TCMBroadcastProtocol.resolveTcmMode();
    ContextHolder.getInstance().setTcmMode(tcmMode);
    ContextHolder.getInstance().setPackageName(this.context.getPackageName());
    ContextHolder.getInstance().setAppKey(TCMBroadcastProtocol.pkgProxyApk);
    this.coreHelper.onCreate(this.context);
    int reqId = DeviceInfo.nextReqId();
    PushManager.getInstance().register(reqId, this.context.getPackageName(), qua);
  }
  
  public void initReceiver(Context context)
  {
    if (this.sysReceiver == null)
    {
      this.sysReceiver = new TCMSysSvrMgr$SysReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      filter.addAction("qrom.compoent.tcm.action.req");
      filter.addAction("com.tencent.test");
      context.registerReceiver(this.sysReceiver, filter);
      Log.d("TCMSysSvrMgr", "TCMSysSvrMgr initReceiver...");
    }
    if (this.sysMsgReceiver == null)
    {
      this.sysMsgReceiver = new TCMSysSvrMgr$SysMsgReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("qrom.compoent.tcm.action.msg");
      filter.addAction("qrom.compoent.tcm.action.resp");
      context.registerReceiver(this.sysMsgReceiver, filter);
    }
  }
  
  public void unInitReceiver(Context context)
  {
    if (this.sysReceiver != null)
    {
      context.unregisterReceiver(this.sysReceiver);
      this.sysReceiver = null;
    }
    if (this.sysMsgReceiver != null)
    {
      context.unregisterReceiver(this.sysMsgReceiver);
      this.sysMsgReceiver = null;
    }
  }
  
  @Override
  protected void finalize()
    throws Throwable
  {
    // Unregisters with the context saved at construction, so receivers registered through another
    // context are not touched here.
    unInitReceiver(this.context);
    super.finalize();
  }
  
  @Override
  public boolean onMessage(Context context, String packageName, int msgId, int msgType, byte[] data, boolean needExecResult)
  {
    if (this.observer != null) {
      return this.observer.onMessage(context, packageName, msgId, msgType, data, needExecResult);
    }
    return false;
  }
  
  public void triggerPushData(Context context, Map pushData)
  {
    if (this.observer != null) {
      this.observer.triggerPushData(context, pushData);
    }
  }
  
  public void reportAllData(Context context)
  {
    if (this.observer != null) {
      this.observer.reportAllData(context);
    }
  }
  
  public String getQIMEI(Context context)
  {
    // Stays null when no observer has been set through start.
    String qimei = null;
    if (this.observer != null) {
      qimei = this.observer.getQIMEI(context);
    }
    return qimei;
  }
}
