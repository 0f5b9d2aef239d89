/*
 * Dismiss listener that clears the main view's settingsHelper reference, so the next
 * ShowCheckingDialogTask run builds a new dialog.
 */
package com.tencent.settings.fragment;

import android.content.DialogInterface;

final class ClearDialogOnDismiss
  implements DialogInterface.OnDismissListener
{
  final ShowCheckingDialogTask task;

  ClearDialogOnDismiss(ShowCheckingDialogTask task)
  {
    this.task = task;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    this.task.mainView.settingsHelper = null;
  }
}
