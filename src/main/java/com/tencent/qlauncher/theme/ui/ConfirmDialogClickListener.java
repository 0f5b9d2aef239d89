/*
 * Handles the confirm button of a dialog that stops a theme download: it closes the dialog,
 * cancels the download task for the frame's theme id, then resets the frame's download UI.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;

import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class ConfirmDialogClickListener implements View.OnClickListener {
   
   final ThemeDetailFrame frame;
   final QubeAlertDialogV2 dialog;
   
   ConfirmDialogClickListener(ThemeDetailFrame detailFrame, QubeAlertDialogV2 dialog) {
      super();
      this.frame = detailFrame;
      this.dialog = dialog;
   }

   public final void onClick(View v) {
      this.dialog.dismiss();
      ThemeDownloadManager.getInstance().cancelTask(this.frame.themeInfo.themeId);
      this.frame.resetDownload();
   }
}
