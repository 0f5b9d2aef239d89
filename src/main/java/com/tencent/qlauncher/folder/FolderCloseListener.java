package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.common.Event;
import com.tencent.qlauncher.common.OnEventListener;

/**
 * Closes the folder on every event, whatever it carries.
 */
final class FolderCloseListener implements OnEventListener {

    final Folder folder;

    FolderCloseListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onEvent(Event e) {
        folder.closeFolder();
    }

}
