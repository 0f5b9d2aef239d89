/*
 * Posted 500 ms after a drag finishes to show the status bar again, which startDrag may have
 * hidden.
 */
package com.tencent.qlauncher.drag;

import com.tencent.qube.display.DisplayHelper;

final class ClearDragRunnable
        implements Runnable {
    
	final DragController controller;

    ClearDragRunnable(DragController controller) {
        this.controller = controller;
    }

    public final void run() {
        DisplayHelper.getInstance();
        DisplayHelper.showStatusBar(this.controller.launcher);
    }
}
