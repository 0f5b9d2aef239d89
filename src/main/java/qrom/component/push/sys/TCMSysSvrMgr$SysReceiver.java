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
  final TCMSysSvrMgr manager;
  
  public TCMSysSvrMgr$SysReceiver(TCMSysSvrMgr paramTCMSysSvrMgr)
  {
    this.manager = paramTCMSysSvrMgr;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    TCMReceiverCore.onReceive(paramContext, paramIntent);
    // Register again once the network is back if no QIMEI is known yet
    if (("android.net.conn.CONNECTIVITY_CHANGE".equals(paramIntent.getAction())) && (NetworkUtil.isNetworkAvailable(ContextHolder.getInstance().getContext())) && (this.manager.cachedQimei == null))
    {
      String str = DeviceInfo.getQua(this.manager.context);
      int i = DeviceInfo.nextReqId();
      PushManager.getInstance().register(i, this.manager.context.getPackageName(), str);
    }
  }
}
