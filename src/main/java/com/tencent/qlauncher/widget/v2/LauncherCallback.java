package com.tencent.qlauncher.widget.v2;

/**
 * The activity hosting item views (the launcher): whether items may show their pressed state now.
 */
public interface LauncherCallback {

    boolean allowItemTouch();
}
