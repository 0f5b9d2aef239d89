/*
 * Network callback for the hot-words request that feeds the adapter and notifies its listener. A
 * failure sends the listener a state change with an empty message. A success with a non-null
 * response passes the hot words to the adapter and then sends a plain state change. A null
 * response notifies nothing.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.GetHotWordsRsp;

import com.tencent.qlauncher.appstore.download.AppStoreCallback;

import qrom.component.log.QRomLog;

final class HotWordsCallback extends AppStoreCallback {
    final AppStoreHotAdapter adapter;

    HotWordsCallback(AppStoreHotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onHotWordsFailed() {
        super.onHotWordsFailed();
        // The listener is optional; when it is null, the notification is skipped.
        if (adapter.listener != null)
            adapter.listener.onStateChangedWithMessage(AppStoreHotAdapter.class, "");
    }

    @Override
    public final void onHotWordsSucceeded(GetHotWordsRsp getSmallColRsp) {
        super.onHotWordsSucceeded(getSmallColRsp);
        QRomLog.e("cdd", "onHotWordsSucceeded");
        if (getSmallColRsp != null) {
            QRomLog.e("cdd", "onHotWordsSucceeded getSmallColRsp not null");
            adapter.setHotWords(getSmallColRsp.vtHotWords);
            if (adapter.listener != null)
                adapter.listener.onStateChanged(AppStoreHotAdapter.class);
        }
    }
}
