/*
 * Turns a batch of pushed ContentValues into desktop shortcuts. Each converted, non-duplicate item
 * is placed on the grid and passed to the manager in groups. The whole accepted list is then
 * posted to the callback queue for display. Nothing happens while a classify manager exists.
 */
package com.tencent.qlauncher.home;

import android.content.ContentValues;

import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.preference.classify.AppClassifyManagerFactory;
import com.tencent.qlauncher.thirdpartycoop.ThirdPartyCoopProvider;

import java.util.ArrayList;
import java.util.List;

final class PushItemsTask extends PushTaskBase {
    private ContentValues[] contentValues;

    public PushItemsTask(LauncherManagerRefined lm, LauncherManagerCallback callback, ContentValues[] values) {
        super(lm, callback);
        this.contentValues = values;
    }

    @Override
    public final void run() {
        if (this.contentValues != null && this.contentValues.length != 0) {
            if (AppClassifyManagerFactory.getInstance().hasManager()) {
                return;
            }
            List list = new ArrayList(this.contentValues.length);
            List tmpList = new ArrayList(5);
            AppShortcut lastRealPushItem = null;
            for (ContentValues values : this.contentValues) {
                lastRealPushItem = ThirdPartyCoopProvider.fromContentValues(values);
                // Entries that do not convert, or that are duplicates, are skipped. Every 5
                // accepted items go to updateItems and the rest follow after the loop, so 12
                // accepted items go out in groups of 5, 5 and 2.
                if (lastRealPushItem != null && !isDuplicate(lastRealPushItem)) {
                    list.add(lastRealPushItem);
                    tmpList.add(lastRealPushItem);
                    placeItem(lastRealPushItem);
                    if (tmpList.size() >= 5) {
                        this.manager.updateItems(tmpList);
                        tmpList.clear();
                    }
                }
            }
            if (!tmpList.isEmpty()) {
                this.manager.updateItems(tmpList);
            }
            if (!list.isEmpty()) {
                // lastRealPushItem holds the last entry's conversion even when that entry was
                // skipped, so the source check follows the batch's last entry; a null there sends
                // the list to ItemsAddRunnable.
                if (lastRealPushItem != null && "com.tencent.mm".equals(lastRealPushItem.pushItemSource)) {
                    ChannelBranchManager.getInstance();
                    if (ChannelBranchManager.isWxGroupAvailable(this.manager.context)) {
                        // For that source, when isWxGroupAvailable holds, the list goes to
                        // updateItems instead of the animated add, and the generic post is
                        // skipped.
                        this.manager.callbackQueue.post(new WechatItemsAddRunnable(this, list));
                        return;
                    }
                }
                this.manager.callbackQueue.post(new ItemsAddRunnable(this, list));
            }
        }
    }
}
