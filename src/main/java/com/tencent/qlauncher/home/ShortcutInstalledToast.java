/*
 * Runnable that adds a newly installed shortcut to the home screen with animation, then shows a
 * short "installed" toast.
 */
package com.tencent.qlauncher.home;

import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

final class ShortcutInstalledToast implements Runnable {
    final InstallShortcutTask owner;
    final AppShortcut shortcut;

    ShortcutInstalledToast(InstallShortcutTask task, AppShortcut item) {
        owner = task;
        shortcut = item;
    }

    @Override
    public final void run() {
        // The add is skipped when the callback is null or no longer the launcher's current one,
        // but the toast below is shown either way.
        if (owner.callback != null && owner.callback == owner.launcher.getCallbacks()) {
            List<ItemInfo> items = new ArrayList<ItemInfo>(2);
            items.add(shortcut);
            owner.callback.addItemsAnimated(items, true);
        }
        Toast.makeText(owner.launcher.context, R.string.toast_shortcut_installed, Toast.LENGTH_SHORT).show();
    }
}
