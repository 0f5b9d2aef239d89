package com.tencent.qube.engine.webview;

import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.engine.BrowserEngine;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadUtils;

/**
 * Downloads the browser hands to the launcher's download engine instead of its own confirm
 * dialog: large files (packages, archives) go straight into the launcher's download list.
 */
public final class DownloadStaticMethod {
    private DownloadStaticMethod() {
    }

    /** Queues the file for the launcher's download engine, into the download folder. */
    public static void handleLargeDownload(String url, String fileName) {
        DownloadTask task = new DownloadTask();
        task.setUrl(url);
        task.setFileName(fileName);
        task.setFolder(QubeFileUtil.getDownloadDir().getPath());
        task.setTitle(fileName);
        task.setPatch(false);
        DownloadUtils.sendStartBroadcast(BrowserEngine.getAppContext(), 1, task);
    }
}
