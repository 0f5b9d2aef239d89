/*
 * Root command listener that scans the command output for a success marker and reports one boolean
 * to the wrapped ResultCallback.
 */
package com.tencent.settings.fragment;

import com.tencent.root.RootCommandListener;

import qrom.component.log.QRomLog;

final class SilentDesktopCallback
  implements RootCommandListener
{
  final SettingMainView mainView;
  final ResultCallback desktopCallback;

  SilentDesktopCallback(SettingMainView mainView, ResultCallback desktopCallback)
  {
    this.mainView = mainView;
    this.desktopCallback = desktopCallback;
  }

  @Override
  public final void onRootResult(boolean executed, String... lines)
  {
    QRomLog.i("SettingMainView", "tryToSetDefaultDesktopSilently executed=" + executed);
    if (executed)
    {
      for (String line : lines)
      {
        QRomLog.i("SettingMainView", "tryToSetDefaultDesktopSilently line=" + line);
        // The first line containing succeed|prefer reports true and ends the scan, so later lines
        // are not logged.
        if (line.contains("succeed|prefer"))
        {
          QRomLog.i("SettingMainView", "tryToSetDefaultDesktopSilently success");
          this.desktopCallback.onResult(true);
          return;
        }
      }
      // A command that ran with no matching line and a command that did not run both report false.
      this.desktopCallback.onResult(false);
      return;
    }
    this.desktopCallback.onResult(false);
  }
}
