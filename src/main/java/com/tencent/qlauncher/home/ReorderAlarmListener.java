/*
 * Runs when the reorder alarm fires during a drag over the workspace. It asks the page under the
 * drag to shift its items and find a cell for the dragged item, and stores that cell in the
 * workspace's shared drop state. It shows the outline there and switches the drag mode so the drop
 * goes to the cell found here.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.common.ActionEvent;
import com.tencent.qlauncher.common.ActionListener;
import com.tencent.qlauncher.model.ItemInfo;

/**
 * Fires while a dragged item rests over taken cells: the page makes room (its items move to
 * temporary cells), the drop outline shows at the freed cell and the workspace enters drag mode 3.
 */
final class ReorderAlarmListener implements ActionListener {
    final Workspace workspace;
    final float[] dragPosition;
    final int spanX;
    final int spanY;
    final ItemInfo item;
    final int offsetX;
    final int offsetY;

    ReorderAlarmListener(Workspace workspace, float[] dragPosition, int spanX, int spanY, ItemInfo item,
            int offsetX, int offsetY) {
        this.workspace = workspace;
        this.dragPosition = dragPosition;
        this.spanX = spanX;
        this.spanY = spanY;
        this.item = item;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void onAction(ActionEvent event) {
        Workspace ws = this.workspace;
        // The drag has left every page since the alarm was set, so there is nothing to reorder.
        CellLayout layout = ws.currentDropLayout;
        if (layout == null) {
            return;
        }
        boolean isCurrentScreen = ws.indexOfLayout(layout) == ws.currentScreen;
        // Vacant-cell handling is turned off only for pages other than the current screen. The
        // returned cell becomes the workspace's drop target.
        ws.dropCell = layout.performReorder((int) this.dragPosition[0], (int) this.dragPosition[1], this.spanX,
                this.spanY, this.item, ws.dropCell, null, 0, ws.disableVacant && !isCurrentScreen);
        // Recorded as the last hovered cell, so the next hover check sees this cell.
        ws.lastHoverCellX = ws.dropCell[0];
        ws.lastHoverCellY = ws.dropCell[1];
        // A negative cell means no room was found, and no outline is drawn.
        if (ws.dropCell[0] >= 0 && ws.dropCell[1] >= 0) {
            layout.visualizeDropLocation(this.item, ws.dragOutline, ws.dropCell[0], ws.dropCell[1], this.spanX,
                    this.spanY, this.offsetX, this.offsetY);
        }
        // Set even when no cell was found.
        ws.setDragMode(3);
    }
}
