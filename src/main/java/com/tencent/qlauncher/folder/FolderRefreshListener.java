package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.common.Event;
import com.tencent.qlauncher.common.OnEventListener;

/**
 * Reloads the folder with its current items and state on any event.
 */
final class FolderRefreshListener implements OnEventListener {

    final Folder folder;

    FolderRefreshListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onEvent(Event event) {
        folder.refreshContent(folder.contentItems, folder.contentState);
    }
}
