package com.tencent.qlauncher.home;

import com.tencent.qlauncher.common.ActionEvent;
import com.tencent.qlauncher.common.ActionListener;
import com.tencent.qlauncher.folder.FolderIconAnimator;
import com.tencent.qlauncher.widget.v2.LauncherItemView;

/**
 * Fires while a dragged icon rests over another one: shows that dropping here makes a folder
 * (the target cell's folder ring grows) and puts the workspace into drag mode 1.
 */
final class FolderCreationAlarmListener implements ActionListener {
    final Workspace workspace;
    final CellLayout layout;
    final LauncherItemView target;
    final int cellX;
    final int cellY;

    FolderCreationAlarmListener(Workspace workspace, CellLayout layout, LauncherItemView target, int cellX, int cellY) {
        this.workspace = workspace;
        this.layout = layout;
        this.target = target;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public final void onAction(ActionEvent event) {
        if (this.workspace.folderHelper != null) {
            this.workspace.folderHelper.animateOut();
        }
        FolderIconAnimator animator = new FolderIconAnimator(this.workspace.getContext(), this.target);
        animator.setCell(this.cellX, this.cellY);
        animator.setCellLayout(this.layout);
        animator.animateIn();
        this.layout.showFolderAccept(animator);
        this.workspace.folderHelper = animator;
        this.workspace.setDragMode(1);
    }
}
