package com.tencent.qlauncher.theme.core;

/**
 * Where a themed icon comes from: the drawable name looked up in the theme package, the launcher's
 * own drawable used when the theme lacks it, and whether the built-in drawable is used directly.
 */
public final class ThemeIconEntry {
    public final String resName;
    public final int defaultResId;
    public final boolean useDefault;

    public ThemeIconEntry(String resName, int defaultResId, boolean useDefault) {
        this.resName = resName;
        this.defaultResId = defaultResId;
        this.useDefault = useDefault;
    }
}
