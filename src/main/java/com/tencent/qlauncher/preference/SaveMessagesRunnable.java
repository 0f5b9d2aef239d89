/*
 * Runs on a worker thread to store the replies from a detail response. Each non-null message is
 * converted, saved and passed to onItemLoaded. A single refresh is posted afterwards if any stored
 * message is newer than before. count is how many list entries to read.
 */
package com.tencent.qlauncher.preference;

import OPT.FeedBackMsg;

import java.util.List;

final class SaveMessagesRunnable implements Runnable {

    final UserFeedbackManager manager;
    final int count;
    final List messages;

    SaveMessagesRunnable(UserFeedbackManager manager, int count, List messages) {
        this.manager = manager;
        this.count = count;
        this.messages = messages;
    }

    @Override
    public final void run() {
        // Read once before the loop, so messages saved here do not raise the threshold. For
        // example, with latest 100 and messages at 90, 120 and 150, changeCount ends at 2.
        long lastMsgTime = manager.db.getLatestDatetime();
        int changeCount = 0;

        for (int i = 0; i < count; i++) {
            FeedBackMsg msg = (FeedBackMsg) messages.get(i);
            if (msg != null) {
                FeedbackMessage fbm = new FeedbackMessage(msg);
                if (fbm.time > lastMsgTime) {
                    changeCount++;
                }
                // Every message is saved and dispatched, even ones that are not newer; only newer
                // ones count. onItemLoaded therefore runs on this worker thread.
                manager.db.saveMessage(fbm);
                manager.dispatchFeedbackLoaded(fbm);
            }
        }

        if (changeCount > 0) {
            // Posted to the main-looper handler so onDataChanged runs on the main thread.
            manager.handler.post(new NotifyRefreshRunnable(this));
        }
    }

}
