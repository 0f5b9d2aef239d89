package com.tencent.qlauncher.theme.download;

import java.util.List;

/**
 * A snapshot of one theme's download, built by ThemeDownloadManager from the theme's task list and
 * handed to its ThemeTaskListeners.
 */
public class IconDownloadTask {
    /** 1 when the theme package is downloaded, 0 for HD icons only. */
    public byte type;
    /** A background HD icon update; such results reach no listener. */
    public boolean silent;
    /** 1 started, 2 progress, 3 completed, 4 failed, 5 cancelled, 6 deleted. */
    public int status;
    /** From 0 to 1. */
    public float progress;
    /** The downloaded theme package and its md5 (type 1). */
    public String localPath;
    public String md5;
    /** The download engine's error code of the failed task, and for code 8 the host that failed. */
    public int errCode;
    public String errorDetail;
    /** The apps whose HD icon was downloaded: package, activity and icon version, index by index. */
    public List packageNames;
    public List labels;
    public List versions;
}
