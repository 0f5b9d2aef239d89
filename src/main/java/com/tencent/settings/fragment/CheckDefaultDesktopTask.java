/*
 * Runnable that, when run, either shows the default-desktop guide or reports that the default
 * desktop is already set, both through the shared SettingMainView.
 */
package com.tencent.settings.fragment;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.settings.SettingsManager;

final class CheckDefaultDesktopTask
  implements Runnable
{
  final SettingMainView mainView;

  CheckDefaultDesktopTask(SettingMainView mainView)
  {
    this.mainView = mainView;
  }

  @Override
  public final void run()
  {
    // The guide is shown only when all of these hold: no default desktop is recorded, none of the
    // rom, vendor or model skip flags is set, and the launcher is not a system app. If any one of
    // them fails, notifyDefaultDesktopSet runs instead.
    if ((!SettingsManager.getInstance().launcherModule.getBoolean("has_setted_default_desktop")) && (!LauncherUtils.skipDefaultPromptByRom) && (!LauncherUtils.skipDefaultPromptByVendor) && (!LauncherUtils.skipDefaultPromptByModel) && (!LauncherApp.isSystemApp(this.mainView.getContext())))
    {
      this.mainView.showClingGuide();
      return;
    }
    this.mainView.notifyDefaultDesktopSet();
  }
}
