/*
 * When the feedback store reports a sent message, sends message 0 to the feedback screen's
 * handler; otherwise it does nothing.
 */
package com.tencent.qlauncher.preference;

final class DelayedSendCheckRunnable implements Runnable {

    final UserFeedback feedback;

    DelayedSendCheckRunnable(UserFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public final void run() {
        if (feedback.feedbackDao.hasSentMessage()) {
            feedback.handler.sendEmptyMessage(0);
        }
    }

}
