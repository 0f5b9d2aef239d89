/*
 * Click handler that ignores the clicked view and calls the confirm activity's
 * openAppSettingsAndExit.
 */
package com.tencent.qlauncher;

import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
  final LauncherClearDataConfirmActivity activity;

  OpenSettingsClickListener(LauncherClearDataConfirmActivity act) {
    activity = act;
  }

  @Override
  public final void onClick(View v) {
    activity.openAppSettingsAndExit();
  }
}
