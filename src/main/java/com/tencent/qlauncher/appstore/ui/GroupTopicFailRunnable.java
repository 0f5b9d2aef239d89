/*
 * Handles a failed group-topic request, but only if the failed id still matches the page's current
 * group.
 */
package com.tencent.qlauncher.appstore.ui;

import qrom.component.log.QRomLog;

final class GroupTopicFailRunnable implements Runnable {
    final String groupId;
    final AppStoreNetCallback callback;

    GroupTopicFailRunnable(AppStoreNetCallback callback, String groupId) {
        this.callback = callback;
        this.groupId = groupId;
    }

    @Override
    public final void run() {
        if (this.groupId != null && this.groupId.equals(this.callback.page.groupId)) {
            QRomLog.e("AppStoreBasePage", "onGroupTopicListFailed groupId=" + this.groupId);
            this.callback.page.hideLoading();
            // The error view appears only while loadState is 0, but loading is hidden either way.
            if (this.callback.page.loadState == 0) {
                this.callback.page.showError();
            }
        }

    }
}
