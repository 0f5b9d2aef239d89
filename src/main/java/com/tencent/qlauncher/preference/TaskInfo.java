/*
 * A plain record of one push task: id, type, title, URL, package, version, description, icon URL
 * and extra text. It also keeps the UpdateManager that created it. All fields except that
 * reference are public and mutable.
 */
package com.tencent.qlauncher.preference;

public final class TaskInfo {
    public String description;
    public String extra;
    public String iconUrl;
    public String packageName;
    public int taskId;
    public int taskType;
    final UpdateManager updateManager;
    public String url;
    public String version;
    public String title;

    public TaskInfo(UpdateManager pushSettingsManager, int taskId, int taskType, String title, String url, String packageName, String version, String description, String iconUrl, String extra) {
        this.updateManager = pushSettingsManager;
        this.taskId = taskId;
        this.taskType = taskType;
        this.title = title;
        this.url = url;
        this.packageName = packageName;
        this.version = version;
        this.description = description;
        this.iconUrl = iconUrl;
        this.extra = extra;
    }
}
