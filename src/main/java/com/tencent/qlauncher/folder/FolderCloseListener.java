/*
 * Action listener that closes its folder through closeFolder whenever it fires; the event itself
 * is not read.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.common.ActionEvent;
import com.tencent.qlauncher.common.ActionListener;

final class FolderCloseListener implements ActionListener {

    final Folder folder;

    FolderCloseListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAction(ActionEvent e) {
        folder.closeFolder();
    }

}
