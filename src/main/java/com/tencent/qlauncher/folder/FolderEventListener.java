/*
 * On any action event, whatever it contains, shifts the folder's items using the dragOrigin and
 * cellCoords values the folder holds at that moment.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.common.ActionEvent;
import com.tencent.qlauncher.common.ActionListener;

/**
 * Folder事件监听器
 */
final class FolderEventListener implements ActionListener {

    final Folder folder;

    FolderEventListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAction(ActionEvent event) {
        folder.shiftItems(folder.dragOrigin, folder.cellCoords);
    }
}
