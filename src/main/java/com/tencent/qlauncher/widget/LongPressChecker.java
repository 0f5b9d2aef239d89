/*
 * Posted as a delayed long-press check; saveWindowAttachCount must be called when the press begins
 * so that run can compare against it.
 */
package com.tencent.qlauncher.widget;

final class LongPressChecker implements Runnable {
    final LauncherAppWidgetHostView view;
    private int attachCount;

    LongPressChecker(LauncherAppWidgetHostView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // A detach, a re-attach, lost focus or an ongoing long press cancels the check.
        if (this.view.getParent() != null && this.view.hasWindowFocus() && this.attachCount == this.view.getWindowAttachCount() && !this.view.longPressing && this.view.performLongClick()) {
            this.view.dispatchLongPress(true);
        }
    }

    public final void saveWindowAttachCount() {
        this.attachCount = this.view.getWindowAttachCount();
    }
}
