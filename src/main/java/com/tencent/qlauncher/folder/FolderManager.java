package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.model.FolderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders shown on the home screen, by item id. Each added folder is also registered with
 * FolderPolicyHandler, which refreshes the folders' policy when a check is scheduled.
 */
public final class FolderManager {

    /** Icons drawn in a folder's preview. */
    private static final int PREVIEW_ITEM_COUNT = 4;

    private static FolderManager instance;

    private final ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();

    private FolderManager() {
    }

    public static synchronized FolderManager getInstance() {
        if (instance == null) {
            instance = new FolderManager();
        }
        return instance;
    }

    public static int getPreviewItemCount() {
        return PREVIEW_ITEM_COUNT;
    }

    public final synchronized void addFolder(FolderInfo folder) {
        if (folder != null && !folders.contains(folder)) {
            folders.add(folder);
            FolderPolicyHandler.getInstance().register(folder);
        }
    }

    public final synchronized void removeFolder(FolderInfo folder) {
        if (folder != null) {
            folders.remove(folder);
            FolderPolicyHandler.getInstance().unregister(folder);
        }
    }

    public final synchronized FolderInfo getFolder(long id) {
        for (FolderInfo folder : folders) {
            if (folder.itemId == id) {
                return folder;
            }
        }
        return null;
    }

    public final synchronized List<FolderInfo> getFolders() {
        return new ArrayList<FolderInfo>(folders);
    }

    /** The private folder (item type 8), or null. */
    public final synchronized FolderInfo getPrivateFolder() {
        for (FolderInfo folder : folders) {
            if (folder.isItemTypeEight()) {
                return folder;
            }
        }
        return null;
    }

    public final void registerListener(FolderPolicyTrigger listener) {
        FolderPolicyHandler.getInstance().setPolicyTrigger(listener);
    }

    /** 0 checks now, a positive delay checks later, a negative one cancels the pending check. */
    public final void scheduleCheck(long delay) {
        FolderPolicyHandler.getInstance().schedulePolicy(delay);
    }
}
