/*
 * Removes the theme shown in a ThemeDetailFrame when the dialog's button is tapped. In order, it
 * reports a statistics event, uninstalls the theme by id, deletes the theme's internal file at its
 * local path, finishes the host activity with its animation and closes the dialog.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.controller.ThemeDataWorker;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class ThemeApplyListener implements View.OnClickListener
{
    final ThemeDetailFrame frame;
    final QubeAlertDialogV2 dialog;
    
    ThemeApplyListener(final ThemeDetailFrame frame, final QubeAlertDialogV2 dialog) {
        super();
        this.frame = frame;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_522", String.valueOf(this.frame.themeInfo.themeId));
        ThemeDataManager.getInstance().uninstallTheme(this.frame.themeInfo.themeId);
        ThemeDataWorker.deleteInternalThemeFile(this.frame.themeInfo.localPath);
        // The host activity is finished before the dialog is dismissed, and both happen after the
        // theme has been removed.
        this.frame.hostActivity.finishWithAnimation();
        this.dialog.dismiss();
    }
}
