/*
 * Performs a delayed long click for a widget view: rememberAttachCount is meant to be called when
 * the check is scheduled, and run then long-clicks only if the view is still attached, focused, in
 * the same window attachment and not yet long-pressed.
 */
package com.tencent.qlauncher.home;

final class LongPressChecker implements Runnable {
    private int savedAttachCount;
    final LauncherWidgetView view;

    LongPressChecker(LauncherWidgetView launcherWidgetView) {
        this.view = launcherWidgetView;
    }

    public final void rememberAttachCount() {
        this.savedAttachCount = this.view.getWindowAttachCount();
    }

    public final void run() {
        if (this.view.getParent() != null && this.view.hasWindowFocus()) {
            LauncherWidgetView attached = this.view;
            // The flag is set only when performLongClick returns true, so an unhandled long click
            // leaves it false.
            if (this.savedAttachCount == attached.getWindowAttachCount() && !attached.mHasPerformedLongPress && attached.performLongClick()) {
                attached.mHasPerformedLongPress = true;
            }
        }
    }
}
