package qrom.component.push.sys;

import android.content.Context;

import qrom.component.push.TCMMsgReceiverBase;

/**
 * Push messages (and register/unregister answers) addressed to the system host itself; messages
 * go to the manager's observer.
 */
public class TCMSysSvrMgr$SysMsgReceiver extends TCMMsgReceiverBase
{
  final TCMSysSvrMgr manager;

  public TCMSysSvrMgr$SysMsgReceiver(TCMSysSvrMgr manager)
  {
    this.manager = manager;
  }

  @Override
  public void onMessage(Context context, int msgId, int msgType, byte[] message, boolean needExecResult)
  {
    this.manager.onMessage(context, context.getPackageName(), msgId, msgType, message, needExecResult);
  }
}
