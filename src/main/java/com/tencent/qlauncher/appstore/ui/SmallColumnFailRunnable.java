/*
 * Handles a failed small-column request, but only if the id still matches the page's current
 * column.
 */
package com.tencent.qlauncher.appstore.ui;

import qrom.component.log.QRomLog;

final class SmallColumnFailRunnable implements Runnable {
    final AppStoreNetCallback callback;
    final String columnId;

    SmallColumnFailRunnable(AppStoreNetCallback callback, String columnId) {
        this.callback = callback;
        this.columnId = columnId;
    }

    @Override
    public final void run() {
        if (this.columnId != null && this.columnId.equals(this.callback.page.columnId)) {
            QRomLog.e("AppStoreBasePage", "onSmallColumnInfoFailed columnId=" + this.columnId);
            // The error is shown and the list hidden only while loadState is 0. Loading is not
            // hidden here.
            if (this.callback.page.loadState == 0) {
                this.callback.page.showError();
                this.callback.page.setListVisible(false);
            }
        }

    }
}
