/*
 * Callbacks from the feedback manager for a loaded reply, a saved submission and a change in
 * stored data.
 */
package com.tencent.qlauncher.preference;

public interface UserFeedbackListener {

    void onItemLoaded(FeedbackMessage msg);

    void onItemSaved(FeedbackMessage msg);

    void onDataChanged();
}
