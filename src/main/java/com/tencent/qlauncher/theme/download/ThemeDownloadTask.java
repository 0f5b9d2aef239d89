package com.tencent.qlauncher.theme.download;

import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.asset.QubeFileUtil;

import qrom.component.download.DownloadTask;

/**
 * Download task for one theme package. Where the file is saved depends on sourceType: 1 uses
 * savePath and a shared folder; any other value uses the package, version and themeId.
 */
public final class ThemeDownloadTask extends DownloadTask {
    private String filePath;
    private int status;
    private int themeId;
    private int sourceType;
    private float progress;
    private boolean paused;
    private String themePackage;
    private String themeVersion;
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

    @Override
    public final String getFilePath() {
        return filePath;
    }

    @Override
    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getThemePackage() {
        return themePackage;
    }

    public final void setThemePackage(String themePackage) {
        this.themePackage = themePackage;
    }

    public final String getThemeVersion() {
        return themeVersion;
    }

    public final void setThemeVersion(String themeVersion) {
        this.themeVersion = themeVersion;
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
     * Computed on the first call with an empty name, then cached. For sourceType 1 it is the last
     * path segment, e.g. "/a/b/t.zip" gives "t.zip". A savePath with no '/' is returned whole, and
     * savePath must be non-null here.
     */
    @Override
    public final String getFileName() {
        if (TextUtils.isEmpty(fileName)) {
            if (sourceType == 1) {
                fileName = savePath.substring(savePath.lastIndexOf('/') + 1);
            } else {
                fileName = QubeFileUtil.getHashedKey(themePackage, themeVersion);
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
