package com.tencent.qlauncher.common;

/**
 * Told when the page a WorkspaceView shows, or its number of pages, changes.
 */
public interface PageChangeListener {

    void onPageChanged(int current, int count);
}
