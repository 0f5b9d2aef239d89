/*
 * Handles a click on an app row's button. It records a statistics flow event keyed by the item's
 * package name, then passes the click, with position and view holder, to the adapter's listener.
 * Without a listener nothing happens, not even the stat record.
 */
package com.tencent.qlauncher.appstore.ui;

import android.view.View;

import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.appstore.item.AppItemViewHolder;
import com.tencent.qlauncher.engine.stat.StatManager;

final class AppButtonClickListener implements View.OnClickListener {
    final AppStoreBaseAdapter adapter;
    final AppItem appInfo;
    final int position;
    final AppItemViewHolder extraInfo;

    AppButtonClickListener(AppStoreBaseAdapter adapter, AppItem appInfo, int position, AppItemViewHolder extraInfo) {
        this.adapter = adapter;
        this.appInfo = appInfo;
        this.position = position;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            // State 2 is checked first, so such an item logs 540 even if its download has
            // progress. Otherwise only an item with progress zero or less logs 536, and a partly
            // downloaded item logs nothing.
            if (this.appInfo.state == 2) {
                StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_540", ":" + this.appInfo.displayInfo.apkInfo.packageName);
            } else if (this.appInfo.downloadState.progress <= 0) {
                StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_536", ":" + this.appInfo.displayInfo.apkInfo.packageName);
            }

            this.adapter.listener.handleDownloadClick(this.adapter.context, this.position, this.extraInfo);
        }

    }
}
