package com.tencent.qlauncher.folder;

/** Runs shortly after an open folder left the drag layer: its icon on the home screen is redrawn with the current contents. */
final class FolderRemovedRunnable implements Runnable {
    final Folder folder;

    FolderRemovedRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        if (this.folder.folderView != null) {
            this.folder.folderView.refresh(true);
        }
    }
}
