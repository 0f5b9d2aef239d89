/*
 * Adds single pushed shortcuts to the desktop and is the base of the batch push task. addItem
 * drops duplicates, sets the item's text from a PushMessage for its source and places it. It then
 * hands the item to the manager and posts it to the callback queue through one of two runnables,
 * chosen by push source. isDuplicate is shared with PushItemsTask.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.preference.classify.AppClassifyManagerFactory;
import com.tencent.qlauncher.thirdpartycoop.PushMessage;

import java.util.ArrayList;
import java.util.List;

class PushTaskBase extends LauncherTask {
    private AppShortcut item;

    public PushTaskBase(LauncherManagerRefined lm, LauncherManagerCallback callback) {
        super(lm, callback);
    }

    public PushTaskBase(LauncherManagerRefined lm, LauncherManagerCallback callback, AppShortcut item) {
        super(lm, callback);
        this.item = item;
    }

    @Override
    public void run() {
        // The item given to the constructor is added only while no classify manager exists; a task
        // built without an item does nothing when run.
        if (this.item != null && !AppClassifyManagerFactory.getInstance().hasManager()) {
            addItem(this.item);
        }
    }

    protected final void addItem(AppShortcut item) {
        if (!isDuplicate(item)) {
            // When no PushMessage exists for the source, customText keeps its old value.
            PushMessage msg = PushMessage.create(this.manager.context, item.pushItemSource);
            if (msg != null) {
                item.customText = String.valueOf(msg.getText(item.pushItemId));
            }
            // placeItem sets screen, cell and container before updateItemInfo receives the item.
            placeItem(item);
            this.manager.updateItemInfo(item);
            List list = new ArrayList();
            list.add(item);
            if ("com.tencent.mm".equals(item.pushItemSource)) {
                ChannelBranchManager.getInstance();
                if (ChannelBranchManager.isWxGroupAvailable(this.manager.context)) {
                    this.manager.callbackQueue.post(new WechatItemAddRunnable(this, list));
                    return;
                }
            }
            this.manager.callbackQueue.post(new ItemAddRunnable(this, list));
        }
    }

    /**
     * Compares push id, source and owner id with TextUtils.equals, where two nulls count as equal.
     * The in-memory lists are searched only for items of type 1 on both sides, while the database
     * lookup runs for any type. A match in any of the three makes the item a duplicate.
     */
    protected final boolean isDuplicate(AppShortcut item) {
        for (AppShortcut sc : (Iterable<AppShortcut>) LauncherManagerRefined.tempList) {
            if (sc.itemType == item.itemType && sc.itemType == 1 && TextUtils.equals(sc.pushItemId, item.pushItemId) && TextUtils.equals(sc.pushItemSource, item.pushItemSource) && TextUtils.equals(sc.pushItemOwnerId, item.pushItemOwnerId)) {
                return true;
            }
        }
        for (ItemInfo it : (List<ItemInfo>) this.manager.workspaceItems) {
            if (it.itemType == item.itemType && it.itemType == 1) {
                AppShortcut sc2 = (AppShortcut) it;
                if (TextUtils.equals(sc2.pushItemId, item.pushItemId) && TextUtils.equals(sc2.pushItemSource, item.pushItemSource) && TextUtils.equals(sc2.pushItemOwnerId, item.pushItemOwnerId)) {
                    return true;
                }
            }
        }
        if (this.manager.database.getShortcutByPushItem(item.pushItemSource, item.pushItemId, item.pushItemOwnerId) != null) {
            return true;
        }
        return false;
    }
}
