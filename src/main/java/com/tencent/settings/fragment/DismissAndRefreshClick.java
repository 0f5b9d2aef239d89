/*
 * Click listener that closes the given dialog and then starts the view's command setup.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DismissAndRefreshClick
  implements View.OnClickListener
{
  final SettingMainView mainView;
  final QubeAlertDialogV2 dialog;

  DismissAndRefreshClick(SettingMainView mainView, QubeAlertDialogV2 dialog)
  {
    this.mainView = mainView;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // The dialog is dismissed before startCommandSetup, so setup begins with this dialog already
    // closed.
    this.dialog.dismiss();
    this.mainView.startCommandSetup();
  }
}
