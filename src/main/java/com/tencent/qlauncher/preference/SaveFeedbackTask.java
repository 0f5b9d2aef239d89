/*
 * Saves one submitted feedback message to the database on a background thread. When done, it tells
 * the manager's current listener through onItemSaved, if that listener is still reachable. Only
 * the first array element is saved and then passed back.
 */
package com.tencent.qlauncher.preference;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class SaveFeedbackTask extends CompatAsyncTask {

    final UserFeedbackManager manager;

    SaveFeedbackTask(UserFeedbackManager manager) {
        this.manager = manager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast needs the task to be executed with a FeedbackMessage[] array, as saveFeedback
        // does.
        return saveInBackground((FeedbackMessage[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        onSaved((FeedbackMessage) result);
    }

    private FeedbackMessage saveInBackground(FeedbackMessage... feedbacks) {
        manager.db.saveMessage(feedbacks[0]);
        return feedbacks[0];
    }

    /**
     * Runs as the post-execute step, on the thread CompatAsyncTask delivers results on. The
     * listener is skipped when none was set or it has been collected.
     */
    private void onSaved(FeedbackMessage message) {
        super.onPostExecute(message);
        if (manager.listenerRef != null) {
            if (manager.listenerRef.get() != null) {
                ((UserFeedbackListener) manager.listenerRef.get()).onItemSaved(message);
            }
        }
    }

}
