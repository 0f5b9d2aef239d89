/*
 * Clears the icon-compare activity's pending-dialog reference once the dialog is dismissed, so the
 * activity no longer holds a closed dialog.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.DialogInterface;

final class IconCompareDismissListener
  implements DialogInterface.OnDismissListener
{
  final IconCompareActivity activity;

  IconCompareDismissListener(IconCompareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    IconCompareActivity.setPendingDialog(this.activity, null);
  }
}
