/*
 * Receiver that passes the url and version extras of a "QubeLocker.LOCK_SCREEN_NEW_VERSION"
 * broadcast to LauncherApp.onNewVersionDetected. Broadcasts with any other action are only logged.
 */
package com.tencent.qlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.log.QRomLog;

class LockScreenReceiver extends BroadcastReceiver {
  final LauncherApp launcherApp;

  LockScreenReceiver(LauncherApp app) {
    super();
    launcherApp = app;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    QRomLog.d("LauncherApp", "mLockScreenReceiver " + intent.toString());
    String action = intent.getAction();
    if (action.equals("QubeLocker.LOCK_SCREEN_NEW_VERSION")) {
      String url = intent.getExtras().getString("url");
      // Bundle.getInt returns 0 when the version extra is absent.
      int version = intent.getExtras().getInt("version");
      launcherApp.onNewVersionDetected(url, version);
    }
  }
}
