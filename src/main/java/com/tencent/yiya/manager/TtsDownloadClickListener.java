/*
 * Handles the "later" button of the TTS download confirmation dialog: it always dismisses the
 * dialog, and when the "not reminded" box is checked it shows the settings download hint and sets
 * the remind mode to 0, which stops showDownloadReminder from offering the dialog again.
 */
package com.tencent.yiya.manager;

import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.yiya.CustomDialog2;

final class TtsDownloadClickListener
implements View.OnClickListener
{
  final TtsManager outer;
  final CustomDialog2 confirmDialog;

  TtsDownloadClickListener(TtsManager ttsManager, CustomDialog2 dialog)
  {
    this.outer = ttsManager;
    this.confirmDialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.outer.dismissDialog();
    if (this.confirmDialog.isCheckBoxChecked())
    {
      this.outer.showDownloadDialog(view.getContext(), R.string.download_in_setttings);
      LauncherApp.getInstance().getYiyaConfigManager().setTtsRemindMode(0);
    }
  }
}
