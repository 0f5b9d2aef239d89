package com.tencent.qlauncher.theme.download;

import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.asset.QubeFileUtil;

import qrom.component.download.DownloadTask;

/**
 * One download of a theme: its package (task type 1, sourceType 1) or one of its HD icons (task
 * type 0). Where the file is saved depends on sourceType: 1 uses the url and the themes folder; any
 * other value uses the app's package and class and the theme's HD icon folder. Its id is the row of
 * the theme database's download table (ThemeDataWorker).
 */
public final class ThemeDownloadTask extends DownloadTask {
    private String filePath;
    private int status;
    private int themeId;
    private int sourceType;
    private float progress;
    private boolean paused;
    private String packageName;
    private String className;
    private int version;
    private boolean silent;
    private int errorCode;

    /**
     * Status and themeId start at -1 and stay there until the setters are called.
     */
    public ThemeDownloadTask() {
        this.status = -1;
        this.themeId = -1;
        this.sourceType = 0;
        this.progress = 0.0f;
        this.paused = false;

        clearPatch(false);
        setVisible(false);
    }

    public final int getThemeStatus() {
        return status;
    }

    public final void setThemeStatus(int status) {
        this.status = status;
    }

    public final int getThemeId() {
        return themeId;
    }

    public final void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public final int getSourceType() {
        return sourceType;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public final float getProgress() {
        return progress;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Computed on the first call with an empty name, then cached. For sourceType 1 it is the url's
     * last path segment, e.g. "http://a/b/t.zip" gives "t.zip"; the url must be set by then. For
     * an icon it is the name HDIconHelper reads the icon under.
     */
    @Override
    public final String getFileName() {
        if (TextUtils.isEmpty(fileName)) {
            if (sourceType == 1) {
                fileName = url.substring(url.lastIndexOf('/') + 1);
            } else {
                fileName = QubeFileUtil.getHashedKey(packageName, className);
            }
        }
        return fileName;
    }

    /**
     * Cached like the file name. For sourceType other than 1 the folder depends on themeId, so set
     * themeId before the first call.
     */
    @Override
    public final String getFolder() {
        if (TextUtils.isEmpty(fileFolder)) {
            if (sourceType == 1) {
                fileFolder = QubeFileUtil.getThemesDir(LauncherApp.getInstance()).getAbsolutePath();
            } else {
                fileFolder = QubeFileUtil.getHdIconsDir(LauncherApp.getInstance(), themeId).getAbsolutePath();
            }
        }
        return fileFolder;
    }

}
