/*
 * Confirm handler for an uninstall dialog: reports a statistics event, launches the system delete
 * screen for the shortcut's package, then dismisses the dialog.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class UninstallClickListener implements View.OnClickListener
{
    Launcher launcher;
    AppShortcut app;
    QubeAlertDialogV2 dialog;

    UninstallClickListener(Launcher launcher, AppShortcut app, QubeAlertDialogV2 dialog)
    {
        this.launcher = launcher;
        this.app = app;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_491");
        // Uri.fromParts builds a package: URI from the package name, with the class name as its
        // fragment.
        Intent uninstallIntent = new Intent("android.intent.action.DELETE", Uri.fromParts("package", app.packageName, app.className));
        // NEW_TASK runs the uninstaller in its own task, and EXCLUDE_FROM_RECENTS keeps it out of
        // the recent-apps list.
        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        launcher.startActivitySafely(uninstallIntent, null);
        dialog.dismiss();
    }
}
