/*
 * Holds one app download entry and writes it to ContentValues for storage; two columns,
 * download_title and download_msg, are named differently from their fields.
 */
package com.tencent.qlauncher.model;

import android.content.ContentValues;

public final class AppDownloadInfo {
    public String className;

    public String channel;

    public String downloadTitle;

    public String downloadMessage;

    public String packageName;

    public String title;

    /**
     * Neither constructor sets it, so it stays 0 until assigned.
     */
    public int status;

    /**
     * Stays -1 until assigned, and toContentValues does not write it, so this class never puts it
     * in the stored row.
     */
    public int itemId = -1;

    public AppDownloadInfo() {
    }

    public AppDownloadInfo(String channel, String title, String packageName, String className,
            String downloadTitle, String downloadMessage) {
        this.channel = channel;
        this.title = title;
        this.packageName = packageName;
        this.className = className;
        this.downloadTitle = downloadTitle;
        this.downloadMessage = downloadMessage;
    }

    public final void toContentValues(ContentValues values) {
        values.put("channel", channel);
        values.put("title", title);
        values.put("packageName", packageName);
        values.put("className", className);
        values.put("download_title", downloadTitle);
        values.put("download_msg", downloadMessage);
        values.put("status", status);
    }
}
