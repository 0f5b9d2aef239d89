/*
 * Receives the broadcasts the manager registers it for and passes every one to TCMReceiverCore. On
 * a connectivity change with a usable network and no cached QIMEI on the manager, it registers the
 * manager's package with PushManager again, using a fresh request id and the device QUA.
 */
package qrom.component.push.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.DeviceInfo;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.core.PushManager;
import qrom.component.push.core.TCMReceiverCore;

public class TCMSysSvrMgr$SysReceiver
  extends BroadcastReceiver
{
  /**
   * Read for its package-private context and cachedQimei fields.
   */
  final TCMSysSvrMgr manager;
  
  public TCMSysSvrMgr$SysReceiver(TCMSysSvrMgr manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    TCMReceiverCore.onReceive(context, intent);
    // Register again once the network is back if no QIMEI is known yet
    if (("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) && (NetworkUtil.isNetworkAvailable(ContextHolder.getInstance().getContext())) && (this.manager.cachedQimei == null))
    {
      String qua = DeviceInfo.getQua(this.manager.context);
      int reqId = DeviceInfo.nextReqId();
      PushManager.getInstance().register(reqId, this.manager.context.getPackageName(), qua);
    }
  }
}
