/*
 * Hides the soft keyboard using the launcher window's decor view; FolderDismissListener posts it
 * 100 ms after its dialog closes, so it needs no view of that dialog.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.search.util.SearchUtils;

final class HideInputOnDismissRunnable implements Runnable {
    final FolderDismissListener host;

    HideInputOnDismissRunnable(FolderDismissListener folderDismissListener) {
        this.host = folderDismissListener;
    }

    public final void run() {
        SearchUtils.hideKeyboard(this.host.host.launcher, this.host.host.launcher.getWindow().getDecorView());
    }
}
