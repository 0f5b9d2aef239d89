/*
 * Runnable that reports a failed app-list request to the owning page if the request's id still
 * matches the id the page holds for that type. Types 0, 1 and 2 must match their stored id, and
 * any other type needs only a non-null id.
 */
package com.tencent.qlauncher.appstore.ui;

import qrom.component.log.QRomLog;

final class AppListFailedTask implements Runnable {
    final AppStoreNetCallback owner;
    final String appId;
    final int type;

    AppListFailedTask(AppStoreNetCallback owner, String appId, int type) {
        this.owner = owner;
        this.appId = appId;
        this.type = type;
    }

    @Override
    public final void run() {
        // Failures for an id the page no longer shows are ignored.
        if (appId != null && (type != 0 || appId.equals(owner.page.typeZeroId))
                && (type != 2 || appId.equals(owner.page.typeTwoId))
                && (type != 1 || appId.equals(owner.page.typeOneId))) {
            QRomLog.e("AppStoreBasePage", "onAppListFailed type=" + type
                    + ", id=" + appId);
            owner.page.hideLoading();
            // The error view appears only when the page is on page 0. A failure on a later page
            // just hides the loading indicator.
            if (owner.page.currentPage == 0)
                owner.page.showError();
        }
    }
}
