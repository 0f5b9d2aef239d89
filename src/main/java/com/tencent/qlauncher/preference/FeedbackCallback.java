/*
 * Callbacks the feedback manager sends when a message is added or updated, and when a refresh
 * happens.
 */
package com.tencent.qlauncher.preference;

public interface FeedbackCallback {
    void onMessageAdded(FeedbackMessage feedbackMessage);

    void onMessageUpdated(FeedbackMessage feedbackMessage);

    void onRefresh();
}
