/*
 * Handles a successful small-column request. If the column id still matches the page's, it resets
 * and refreshes the page, then passes the response's small column to setSmallColumn.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.GetSmallColRsp;

import qrom.component.log.QRomLog;

final class SmallColumnSuccessRunnable implements Runnable {
    final GetSmallColRsp response;
    final AppStoreNetCallback callback;
    final String columnId;

    SmallColumnSuccessRunnable(AppStoreNetCallback callback, String columnId, GetSmallColRsp response) {
        this.callback = callback;
        this.columnId = columnId;
        this.response = response;
    }

    @Override
    public final void run() {
        if (this.columnId != null && this.columnId.equals(this.callback.page.columnId)) {
            QRomLog.d("AppStoreBasePage", "onSmallColumnInfoSucceeded columnId=" + this.columnId);
            this.callback.page.resetState();
            this.callback.page.refreshContent();
            // A null response leaves the page reset and refreshed, with no column set.
            if (this.response != null) {
                this.callback.page.setSmallColumn(this.response.stSmallCol);
            }
        }

    }
}
