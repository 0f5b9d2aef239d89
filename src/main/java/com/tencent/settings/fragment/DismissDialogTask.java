/*
 * Runnable that closes the shared settingsHelper dialog. It does nothing when there is no dialog
 * or the dialog is already hidden.
 */
package com.tencent.settings.fragment;

final class DismissDialogTask
  implements Runnable
{
  final SettingMainView mainView;

  DismissDialogTask(SettingMainView mainView)
  {
    this.mainView = mainView;
  }

  @Override
  public final void run()
  {
    if ((this.mainView.settingsHelper != null) && (this.mainView.settingsHelper.isShowing()))
      this.mainView.settingsHelper.dismiss();
  }
}
