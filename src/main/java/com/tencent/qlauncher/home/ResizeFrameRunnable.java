package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.widget.LauncherAppWidgetHostView;

/**
 * Posted after a resizable app widget is dropped on a screen: puts a resize frame over it in the
 * drag layer.
 */
final class ResizeFrameRunnable implements Runnable {
    final Workspace workspace;
    final ItemInfo item;
    final LauncherAppWidgetHostView hostView;
    final CellLayout layout;

    ResizeFrameRunnable(Workspace workspace, ItemInfo item, LauncherAppWidgetHostView hostView, CellLayout layout) {
        this.workspace = workspace;
        this.item = item;
        this.hostView = hostView;
        this.layout = layout;
    }

    @Override
    public final void run() {
        DragLayer dragLayer = workspace.launcher.getDragLayer();
        if (hostView.getParent() == layout && dragLayer != null) {
            dragLayer.addView(new WidgetResizeFrame(workspace.getContext(), item, hostView, layout, dragLayer));
        }
    }
}
