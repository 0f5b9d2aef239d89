package com.tencent.qlauncher.home;

/**
 * The web hub as its scroll view sees it: told when the header springs into or out of sight, when
 * the scroll state or position changes, and asked whether a drag may start.
 */
public interface HubHost {
    void onHeaderShow();

    void onHeaderHide();

    void onScrollStateChanged(int state);

    void onScrollPositionChanged(int scrollY);

    boolean isDragAllowed();
}
