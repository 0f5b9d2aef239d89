/*
 * Handles a click on a whole app row. It logs one statistics flow event chosen from the item's
 * state and download progress, then passes the click, with position and view holder, to the
 * adapter's listener. Without a listener the click is ignored entirely.
 */
package com.tencent.qlauncher.appstore.ui;

import android.view.View;

import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.appstore.item.AppItemViewHolder;
import com.tencent.qlauncher.engine.stat.StatManager;

final class AppItemClickListener implements View.OnClickListener {
    final AppStoreBaseAdapter adapter;
    final AppItem appInfo;
    final int position;
    final AppItemViewHolder extraInfo;

    AppItemClickListener(AppStoreBaseAdapter adapter, AppItem appInfo, int position, AppItemViewHolder extraInfo) {
        this.adapter = adapter;
        this.appInfo = appInfo;
        this.position = position;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            if (this.appInfo.state == 2) {
                StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_540", ":" + this.appInfo.simpleInfo.sPkgName);
            } else if (this.appInfo.downloadState.status != 3 && this.appInfo.downloadState.progress <= 0) {
                if (this.appInfo.state == 1) {
                    StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_536", ":" + this.appInfo.simpleInfo.sPkgName);
                } else {
                    StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_534", ":" + this.appInfo.simpleInfo.sPkgName);
                }
            }

            this.adapter.listener.handleDownloadClick(this.adapter.context, this.position, this.extraInfo);
        }

    }
}
