/*
 * Index-based access to the list items that AppDownloadController reads, then writes back after
 * task updates.
 */
package com.tencent.qlauncher.appstore.download;

import com.tencent.qlauncher.appstore.item.AppItem;

public interface DownloadItemProvider {
    AppItem getItem(int idx);
    void setItem(int idx, AppItem item);
}
