/*
 * Click listener that opens the system display settings screen, asks the settings listener to
 * finish its activity, and closes the dialog.
 */
package com.tencent.settings.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class OpenDisplaySettingsClick
  implements View.OnClickListener
{
  final SettingMainView mainView;
  final QubeAlertDialogV2 dialog;

  OpenDisplaySettingsClick(SettingMainView mainView, QubeAlertDialogV2 dialog)
  {
    this.mainView = mainView;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
    // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // If starting the activity fails, the error is only printed, so finishing and dismissing still
    // happen.
    try
    {
      this.mainView.getContext().startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // finishActivity(false) is skipped when no settings listener is attached, but the dialog is
    // dismissed either way.
    if (this.mainView.settingsListener != null)
      this.mainView.settingsListener.finishActivity(false);
    this.dialog.dismiss();
  }
}
