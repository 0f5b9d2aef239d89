package com.tencent.qube.view;

import android.view.MotionEvent;

/**
 * What the browser's bars, panels and pages tell the browser container: footer buttons (type 0
 * back, 1 forward, 2 start page, 3 stop, 4 windows, 5 menu) and their long press, the progress
 * bar's visibility, the extended panel's items, start-page scrolls, and touches on the page while
 * text is edited; the extended panel's rows (night mode, no pictures, full screen with the float
 * buttons, history and bookmarks, settings).
 */
public interface EditListener {
    void onButtonClick(int type);

    void onButtonLongClick();

    void onVisibilityChanged(boolean visible);

    void onPanelItemClicked();

    void onRefreshClicked();

    void onBookmarkClicked();

    void onDesktopClicked();

    void onScroll();

    boolean isEditing();

    void onTouch(MotionEvent event);

    void onSettingChanged(boolean enabled);

    void onPageOptionChanged(boolean enabled);

    void onFooterModeChanged(boolean useFloatButtonGroup);

    void openHistoryBookmark();

    void openSettingsActivity();
}
