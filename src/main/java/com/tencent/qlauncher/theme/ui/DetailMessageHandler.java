/*
 * Handles download and apply messages for a theme detail frame, reading the message code from what
 * and a progress value from arg1. Codes 0 to 5 refresh the frame's progress, buttons or download
 * state, and the error codes also show a toast. Code 3 additionally opens a host-name dialog with
 * the string carried in obj. Code 6 decides whether the theme was really applied by comparing the
 * stored used-theme id with the frame's theme id, then updates the apply button and may send a
 * result broadcast.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.controller.ThemeDataWorker;

import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;

final class DetailMessageHandler implements Handler.Callback {
   
   final ThemeDetailFrame detailFrame;
   
   DetailMessageHandler(ThemeDetailFrame detailFrame) {
      super();
      this.detailFrame = detailFrame;
   }

   public final boolean handleMessage(Message msg) {
      int progress = msg.arg1;
      switch(msg.what) {
      case 0:
         detailFrame.updateProgress(progress);
         detailFrame.updateButtons(this.detailFrame.themeInfo.status);
         // After a normal update the frame's state field picks the follow-up: 4 returns to the
         // default view, 6 resumes the download, and any other value leaves the frame as it is.
         if(detailFrame.state == 4) {
            detailFrame.showDefaultState();
         } else if(detailFrame.state == 6) {
            detailFrame.resumeDownload();
         }
         break;
      case 1:
         detailFrame.updateProgress(progress);
         Toast.makeText(LauncherApp.getInstance(), R.string.theme_download_network_error_msg, Toast.LENGTH_SHORT).show();
         break;
      case 2:
         detailFrame.updateProgress(progress);
         Toast.makeText(LauncherApp.getInstance(), R.string.theme_download_sdcard_error_msg, Toast.LENGTH_SHORT).show();
         break;
      case 3:
         detailFrame.resetDownload();
         QRomDownloadManager.showFixHostNameDialog(detailFrame.getContext(), R.string.fix_hostname_theme_message, (String)msg.obj);
         break;
      case 4:
         detailFrame.updateProgress(progress);
         Toast.makeText(LauncherApp.getInstance(), R.string.theme_download_sdcard_nospace_error_msg, Toast.LENGTH_SHORT).show();
         break;
      case 5:
         Toast.makeText(LauncherApp.getInstance(), R.string.theme_download_md5_error_msg, Toast.LENGTH_SHORT).show();
         detailFrame.resetDownload();
         break;
      case 6:
         detailFrame.dismissApplyingDialog();
         int usedID;
         boolean applied;
         // Applied is true only when the id saved as in use equals this frame's theme id; with
         // used id 12 and frame id 12 the apply succeeded, with used id 7 it failed.
         if((usedID = ThemeDataWorker.getUsedThemeId(detailFrame.getContext())) == detailFrame.themeInfo.themeId) {
            applied = true;
         } else {
            applied = false;
         }
         Toast.makeText(detailFrame.getContext(), applied?R.string.theme_apply_successful:R.string.theme_apply_failed, Toast.LENGTH_SHORT).show();
         if(applied) {
            detailFrame.applyButton.setText(R.string.theme_applyed);
            detailFrame.applyButton.setEnabled(false);
            Intent resultIntent = new Intent(ThemeDetailFrame.ACTION_APPLY_THEME_RESULT);
            resultIntent.putExtra("apply_theme_result", true);
            resultIntent.putExtra("apply_theme_result_ignore", true);
            // Ordered broadcast with a null permission, so receivers get it one at a time in
            // priority order and no permission is required.
            this.detailFrame.getContext().sendOrderedBroadcast(resultIntent, (String)null);
         } else {
            detailFrame.applyButton.setEnabled(true);
            // On failure the button is re-enabled, state is set to 4 and the cache entry for
            // usedID, the id read above, is dropped.
            detailFrame.state = 4;
            ThemeDataManager.getInstance().removeThemeFromCache(usedID);
         }

         QRomLog.trace("ThemeDetailFrame", "MSG_APPLY_THEME_TIMEOUT");
      }

      // Always returns true, so every message, including an unknown code, counts as handled.
      return true;
   }
}
