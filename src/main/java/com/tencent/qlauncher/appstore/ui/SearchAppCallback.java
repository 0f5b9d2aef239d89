/*
 * Network callback for app searches that hands results to the search controller's listener. A
 * failure sends the listener a state change with an empty message. A non-null response stores its
 * context data on the controller and passes the app list, which may be null, to onResultsLoaded. A
 * null response notifies nothing.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.SearchAppRsp;

import com.tencent.qlauncher.appstore.download.AppStoreCallback;

import java.util.List;

import qrom.component.log.QRomLog;

final class SearchAppCallback extends AppStoreCallback {
    final AppStoreSearchController controller;

    SearchAppCallback(AppStoreSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSearchAppFailed(String keyword) {
        super.onSearchAppFailed(keyword);
        QRomLog.e("cdd", "onSearchAppFailed");
        if (controller.listener != null)
            controller.listener.onStateChangedWithMessage(AppStoreSearchController.class, "");
    }

    @Override
    public final void onSearchAppSucceeded(String keyword, SearchAppRsp searchAppRsp) {
        super.onSearchAppSucceeded(keyword, searchAppRsp);
        QRomLog.e("cdd", "onSearchAppSucceeded");
        if (searchAppRsp != null) {
            QRomLog.e("cdd", "getSmallColRsp != null");
            List appinfos = searchAppRsp.vtApps;
            // The size is logged only for a non-null list; a null list still reaches the listener.
            if (appinfos != null)
                QRomLog.e("cdd", "appinfos.size=" + appinfos.size());
            // Context data is stored before the listener runs, so the listener already sees the
            // new value on the controller.
            controller.contextData = searchAppRsp.vtContextData;
            if (controller.listener != null)
                controller.listener.onResultsLoaded(appinfos);
        }
    }
}
