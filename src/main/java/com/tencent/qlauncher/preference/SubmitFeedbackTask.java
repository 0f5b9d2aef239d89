/*
 * Runs a plain detail fetch and then a submit. A submit that cannot be sent goes through
 * onWupResult as a failed 207, giving the same failure toast as a network error.
 */
package com.tencent.qlauncher.preference;

final class SubmitFeedbackTask implements Runnable {
    final UserFeedback owner;
    final FeedbackMessage message;

    SubmitFeedbackTask(UserFeedback userFeedback, FeedbackMessage feedbackMessage) {
        this.owner = userFeedback;
        this.message = feedbackMessage;
    }

    @Override
    public final void run() {
        FeedbackManager.getInstance().fetchDetails(false);
        if (FeedbackManager.getInstance().submit(this.message) < 0) {
            FeedbackManager.getInstance().onWupResult(false, null, 207, null);
        }
    }
}
