package com.tencent.qlauncher.theme.core;

/**
 * What ThemeDataWorker records about a theme file found in the theme directory: when the file was
 * last changed, so that of two files of one theme the newer one is kept.
 */
public final class ThemeUpdateInfo {
    public long modifiedTime;
}
