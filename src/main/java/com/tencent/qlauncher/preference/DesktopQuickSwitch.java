package com.tencent.qlauncher.preference;

/**
 * The desktop quick switch panel (switch grid, its adapters and observers in this package).
 * LauncherManagerRefined sends ACTION_QUICK_SWITCH_CHANGED as a local broadcast when a switch
 * shown on the panel changed outside it, e.g. the flashlight shortcut.
 */
public final class DesktopQuickSwitch {
    public static final String ACTION_QUICK_SWITCH_CHANGED = "com.tencent.qlauncher.action.ACTION_QUICK_SWITCH_CHANGED";
}
