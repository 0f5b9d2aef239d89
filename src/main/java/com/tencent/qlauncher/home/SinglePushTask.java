/*
 * Builds a shortcut from a pushed Intent through the manager's parseShortcutIntent and adds it
 * with the shared duplicate check. A null intent, a null parse result or an existing classify
 * manager adds nothing.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.preference.classify.AppClassifyManagerFactory;

final class SinglePushTask extends PushTaskBase {
    private Intent intent;

    public SinglePushTask(LauncherManagerRefined lm, LauncherManagerCallback callback, Intent intent) {
        super(lm, callback);
        this.intent = intent;
    }

    @Override
    public final void run() {
        if (this.intent != null) {
            AppShortcut mpiPushItem = this.manager.parseShortcutIntent(this.intent);
            if (mpiPushItem != null && !AppClassifyManagerFactory.getInstance().hasManager()) {
                addItem(mpiPushItem);
            }
        }
    }
}
