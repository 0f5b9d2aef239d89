/*
 * Passes a client's quota answer to the platform updater that came with onExceededDatabaseQuota or
 * onReachedMaxAppCacheSize, so storage can grow when asked.
 */
package com.tencent.smtt.export.adapter;

import android.webkit.WebStorage;

import com.tencent.smtt.export.interfaces.IQuotaUpdater;

class QuotaUpdaterImpl implements IQuotaUpdater {
    WebStorage.QuotaUpdater mQuotaUpdater;
    final AndroidWebChromeClient webChromeClient;
        
    QuotaUpdaterImpl(AndroidWebChromeClient client, WebStorage.QuotaUpdater quotaUpdater){
        webChromeClient = client;
        mQuotaUpdater = quotaUpdater;
    }

    @Override
    public void updateQuota(long newQuota) {
        // The new quota is handed to the platform exactly as the client gave it.
        mQuotaUpdater.updateQuota(newQuota);
    }
}
