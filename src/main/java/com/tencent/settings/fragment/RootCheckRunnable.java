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
    // refreshed and access$1000 gets 500.
    if (RootUtils.hasRootAccess(this.mainView.getContext()))
    {
      SettingMainView.access$1100(this.mainView, new DefaultDesktopResultHandler(this));
      return;
    }
    this.mainView.postDesktopRefresh();
    SettingMainView.access$1000(this.mainView, 500);
  }
}
