package com.tencent.qlauncher.theme.download;

/**
 * One download of a theme: its package (task type 1) or one of its HD icons (task type 0). Besides
 * what the download engine keeps, it knows the theme and, for an icon, the app it belongs to. Its
 * id is the row of the theme database's download table (ThemeDataWorker).
 */
public class DownloadTask extends qrom.component.download.DownloadTask {
    private int themeId;
    private String packageName;
    private String className;
    private int version;
    private boolean silent;
    private float progress;

    public final int getThemeId() {
        return themeId;
    }

    public final void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    /** For an icon: the app's package. */
    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** For an icon: the app's activity. */
    public final String getClassName() {
        return className;
    }

    public final void setClassName(String className) {
        this.className = className;
    }

    /** For an icon: its version code. */
    public final int getVersion() {
        return version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    /** True for a background (silent) HD icon update: no progress is shown. */
    public final boolean isSilent() {
        return silent;
    }

    public final void setFlag(boolean silent) {
        this.silent = silent;
    }

    /** The share of the whole theme download this task stands for; 0 until it is computed. */
    public final float getProgress() {
        return progress;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }
}
