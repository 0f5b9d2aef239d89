/*
 * Unregistration callback for the TCM push SDK. Both outcomes only write a trace log, neither
 * touches the held NotifyManager, and the failure code is not logged.
 */
package com.tencent.remote;

import com.tencent.remote.common.RemoteLog;

import qrom.component.push.TCMUnRegisterCallback;

class QubeNotifyManager$2
  implements TCMUnRegisterCallback
{
  final NotifyManager notifyManager;

  QubeNotifyManager$2(NotifyManager paramNotifyManager)
  {
    this.notifyManager = paramNotifyManager;
  }

  public void onSuccess()
  {
    RemoteLog.trace(6, "QubeNotifyManager", "release 注销TCM SDK成功");
  }

  public void onFailed(int paramInt)
  {
    RemoteLog.trace(6, "QubeNotifyManager", "release 注销TCM SDK失败！");
  }
}
