/*
 * Runnable that applies a successful app-list response to the owning page. It uses the same
 * stale-id check as the failure task: types 0, 1 and 2 must match the page's stored id for that
 * type, and any other type needs only a non-null id.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.GetAppListRsp;

import qrom.component.log.QRomLog;

final class AppListSucceededTask implements Runnable {
    final AppStoreNetCallback owner;
    final String appId;
    final int type;
    final GetAppListRsp response;

    AppListSucceededTask(AppStoreNetCallback owner, String appId, int type, GetAppListRsp response) {
        this.owner = owner;
        this.appId = appId;
        this.type = type;
        this.response = response;
    }

    @Override
    public final void run() {
        // Results for an id the page no longer shows are ignored.
        if (appId != null && (type != 0 || appId.equals(owner.page.typeZeroId))
                && (type != 2 || appId.equals(owner.page.typeTwoId))
                && (type != 1 || appId.equals(owner.page.typeOneId))) {
            QRomLog.d("AppStoreBasePage", "onAppListSucceeded type=" + type
                    + ", id=" + appId);
            owner.page.hideLoading();
            // The list is made visible before the null check, so it is shown even when the
            // response is null and no apps are passed on.
            owner.page.setListVisible(true);
            // The page receives the response's page count and app list as they are.
            if (response != null)
                owner.page.onAppsLoaded(
                        response.iPageCount, response.vtApps);
        }
    }
}
