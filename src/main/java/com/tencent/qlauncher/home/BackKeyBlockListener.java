/*
 * Dialog key listener that consumes every Back key event, both down and up, so Back cannot close
 * the dialog it is attached to; all other keys pass through.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlockListener implements DialogInterface.OnKeyListener {
    final Launcher launcher;

    BackKeyBlockListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
