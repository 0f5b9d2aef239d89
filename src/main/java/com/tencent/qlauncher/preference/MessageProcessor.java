/*
 * Runs on a worker thread to store the messages the server returned. Each message is saved and
 * passed to the listener. If any is newer than what the database held before, one refresh is
 * posted to the main thread.
 */
package com.tencent.qlauncher.preference;

import OPT.FeedBackMsg;

import java.util.List;

final class MessageProcessor implements Runnable {
    final FeedbackManager manager;
    final int count;
    final List messages;

    MessageProcessor(FeedbackManager feedbackManager, int count, List list) {
        this.manager = feedbackManager;
        this.count = count;
        this.messages = list;
    }

    @Override
    public final void run() {
        // Read once before the loop, so each message is compared with the newest time stored
        // before this batch. For example, with a stored time of 100 and messages at 90, 120 and
        // 130, newCount is 2.
        long latestDatetime = this.manager.db.getLatestDatetime();
        int newCount = 0;
        for (int i = 0; i < this.count; i++) {
            FeedBackMsg feedBackMsg = (FeedBackMsg) this.messages.get(i);
            if (feedBackMsg != null) {
                FeedbackMessage feedbackMessage = new FeedbackMessage(feedBackMsg);
                if (feedbackMessage.time > latestDatetime) {
                    newCount++;
                }
                // Every non-null message is saved and announced, including ones that are not
                // newer. Null entries are skipped.
                this.manager.db.saveMessage(feedbackMessage);
                this.manager.notifyMessage(feedbackMessage);
            }
        }
        // Only one refresh is posted per batch, and none when nothing is newer.
        if (newCount > 0) {
            this.manager.handler.post(new NotifyUpdatedRunnable(this));
        }
    }
}
