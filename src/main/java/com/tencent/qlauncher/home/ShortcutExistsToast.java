/*
 * Runnable that shows a short "shortcut exists" toast using the installing task's launcher
 * context; it does not check the callback.
 */
package com.tencent.qlauncher.home;

import android.widget.Toast;

import com.tencent.qlauncher.R;

final class ShortcutExistsToast implements Runnable {
    final InstallShortcutTask owner;

    ShortcutExistsToast(InstallShortcutTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.launcher.context, R.string.toast_shortcut_exist, Toast.LENGTH_SHORT).show();
    }
}
