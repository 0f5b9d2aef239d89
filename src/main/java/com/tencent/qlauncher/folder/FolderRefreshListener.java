/*
 * Action listener that redraws the folder from its own current contentItems and contentState; the
 * event is not used.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.common.ActionEvent;
import com.tencent.qlauncher.common.ActionListener;

final class FolderRefreshListener implements ActionListener {

    final Folder folder;

    FolderRefreshListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAction(ActionEvent event) {
        folder.refreshContent(folder.contentItems, folder.contentState);
    }
}
