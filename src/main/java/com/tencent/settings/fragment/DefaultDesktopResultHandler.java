/*
 * Receives the outcome of the root default-desktop attempt started by RootCheckRunnable and hands
 * it to SettingMainView.
 */
package com.tencent.settings.fragment;

import qrom.component.log.QRomLog;

final class DefaultDesktopResultHandler
  implements ResultCallback
{
  final RootCheckRunnable rootCheck;

  DefaultDesktopResultHandler(RootCheckRunnable rootCheck)
  {
    this.rootCheck = rootCheck;
  }

  @Override
  public final void onResult(boolean success)
  {
    QRomLog.i("SettingMainView", "setDefaultDesktop success=" + success);
    // The refresh is posted before either branch, so it happens whatever the outcome.
    this.rootCheck.mainView.postDesktopRefresh();
    if (success)
    {
      this.rootCheck.mainView.notifyLauncherRestart(true);
      return;
    }
    // On failure the delayed action is scheduled with 100, much shorter than the 500 used when
    // root is missing.
    this.rootCheck.mainView.scheduleDelayedAction(100);
  }
}
