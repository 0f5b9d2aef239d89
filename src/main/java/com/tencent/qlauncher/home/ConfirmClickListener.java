/*
 * Click handler for a confirm button: tells the launcher manager to confirm its pending action,
 * then dismisses the dialog.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class ConfirmClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View paramView) {
    LauncherApp.getInstance().getLauncherManager().confirmAction();
    // Dismissal comes after confirmAction, so the dialog stays open if that call throws.
    this.dialog.dismiss();
  }
  
  final DeleteDropTarget target;
  final QubeAlertDialogV2 dialog;
  
  ConfirmClickListener(DeleteDropTarget paramDeleteDropTarget, QubeAlertDialogV2 paramQubeAlertDialogV2) {
    target = paramDeleteDropTarget;
    dialog = paramQubeAlertDialogV2;
  }
}
