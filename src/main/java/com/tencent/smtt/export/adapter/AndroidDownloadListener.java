package com.tencent.smtt.export.adapter;

import com.tencent.smtt.export.interfaces.DownloadListener;

/**
 * Forwards the system WebView's download starts to a DownloadListener; the system call has no
 * extra field, so null is passed for it.
 */
class AndroidDownloadListener implements android.webkit.DownloadListener {
    private final DownloadListener mDownloadListener;

    AndroidDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        mDownloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength, null);
    }
}
