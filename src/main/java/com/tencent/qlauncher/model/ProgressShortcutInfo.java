/*
 * An AppShortcut that also tracks install progress and failure.
 */
package com.tencent.qlauncher.model;

public final class ProgressShortcutInfo extends AppShortcut {
    public boolean isInstalling;
    public boolean isFailed;
    public int progress;

}
