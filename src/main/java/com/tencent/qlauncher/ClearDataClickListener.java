/*
 * Click handler for the clear-data confirm screen: it swaps the clear button for a centred
 * "running" message, then starts a ClearDataTask with TAG_CLEAR as its only argument.
 */
package com.tencent.qlauncher;

import android.view.Gravity;
import android.view.View;

// 点击“清除数据”按钮，清除数据后重启Launcher
final class ClearDataClickListener implements View.OnClickListener {
  final LauncherClearDataConfirmActivity activity;

  ClearDataClickListener(LauncherClearDataConfirmActivity act) {
    activity = act;
  }

  @Override
  public final void onClick(View v) {
    // The button is disabled before being hidden, so a repeated tap cannot start a second task.
    activity.clearButton.setEnabled(false);
    activity.clearButton.setVisibility(View.GONE);
    activity.tipsView.setGravity(Gravity.CENTER);
    activity.tipsView.setText(R.string.launcher_clear_data_running_tips);
    ClearDataTask task = new ClearDataTask(activity);
    task.execute(new String[]{LauncherClearDataConfirmActivity.TAG_CLEAR});
  }
}
