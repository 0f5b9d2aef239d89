package com.tencent.qlauncher.theme.hdicons;

/**
 * One row of the HD icon table: the HD icon of an app's activity in a theme, the version stored
 * on the device and the newer version the server offers.
 */
public class HdIconInfo2 {
    public long id;
    public String packageName;
    public String className;
    public long themeId;
    /** Version of the icon file on the device; 0 when there is none. */
    public int versionCode;
    public int newVersionCode;
    public String newVersionUrl;
    public long newVersionFileSize;
    public long date;
    public boolean used;

    /** The icon file is gone: no local version, so the offered one is fetched again. */
    public final void markIconMissing() {
        versionCode = 0;
    }
}
