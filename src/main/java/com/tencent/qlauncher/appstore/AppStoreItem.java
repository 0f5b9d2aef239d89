/*
 * Plain holder for one app-store entry: package, title, version code, icon URL and status.
 */
package com.tencent.qlauncher.appstore;

/**
 * Item数据结构
 */
public final class AppStoreItem
{
    /**
     * 应用包名
     */
    public String packageName;
    public String title;
    public int versionCode;
    /**
     * 图标下载URL
     */
    public String iconUrl;
    /** 状态 */
    public int status;

    /**
     * Fields not set here keep Java defaults, so title and package start null and the version code
     * 0.
     */
    public AppStoreItem()
    {
        // 默认状态
        this.status = 2;
        this.iconUrl = null;
    }
}
