/*
 * Dialog dismiss listener that clears the launcher UI's drag state, reaching it through the static
 * Launcher instance rather than its stored launcher field.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class LauncherDismissListener implements DialogInterface.OnDismissListener {
    final Launcher launcher;

    LauncherDismissListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Launcher.sInstance.getLauncherUI().clearDragState();
    }
}
