package com.tencent.settings.fragment;

import com.tencent.root.RootUtils;

final class RootCheckRunnable
  implements Runnable
{
  final SettingMainView mainView;

  RootCheckRunnable(SettingMainView mainView)
  {
    this.mainView = mainView;
  }

  @Override
  public final void run()
  {
    // With root access, DefaultDesktopResultHandler decides the next step. Without it, the view is
    // refreshed and the default check runs again after 500 ms.
    if (RootUtils.checkRoot(this.mainView.getContext()))
    {
      this.mainView.runRootCommands(new DefaultDesktopResultHandler(this));
      return;
    }
    this.mainView.postDesktopRefresh();
    this.mainView.scheduleDelayedAction(500);
  }
}
