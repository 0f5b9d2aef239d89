package com.tencent.remote;

import com.tencent.remote.common.RemoteLog;

import qrom.component.push.TCMRegisterCallback;

/**
 * Registration callback for the TCM push SDK. Success stores the token as the manager's registerId and
 * marks it initialized. Failure only clears initialized, so any earlier registerId stays.
 */
class QubeNotifyManager$1
  implements TCMRegisterCallback
{
  final NotifyManager notifyManager;

  QubeNotifyManager$1(NotifyManager paramNotifyManager)
  {
    this.notifyManager = paramNotifyManager;
  }

  public void onSuccess(String paramString)
  {
    RemoteLog.trace(6, "QubeNotifyManager", "init 注册TCM SDK成功，得到token: " + paramString);
    this.notifyManager.registerId = paramString;
    this.notifyManager.initialized = true;
  }

  public void onFailed(int paramInt)
  {
    RemoteLog.trace(6, "QubeNotifyManager", "init 注册TCM SDK失败！ ERROR: " + paramInt);
    this.notifyManager.initialized = false;
  }
}
