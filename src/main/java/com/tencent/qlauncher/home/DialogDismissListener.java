/*
 * Reports any dismissal of the dialog to the target launcher's UI, whichever button or action
 * closed it.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
  @Override
  public final void onDismiss(DialogInterface dialog) {
    this.target.launcher.getLauncherUI().onDialogDismissed();
  }
  
  final DeleteDropTarget target;
  
  DialogDismissListener(DeleteDropTarget target) {
    this.target = target;
  }
}
