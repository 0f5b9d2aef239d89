/*
 * A Runnable that shows the short failed-feedback toast. FeedbackManager posts it to its
 * main-looper handler when a submit request fails. The manager field is stored but not read.
 */
package com.tencent.qlauncher.preference;

import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

final class FeedbackFailedToast implements Runnable {
    final FeedbackManager manager;

    FeedbackFailedToast(FeedbackManager feedbackManager) {
        this.manager = feedbackManager;
    }

    @Override
    public final void run() {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(LauncherApp.getInstance().getApplicationContext(), R.string.user_feedback_failed, 0).show();
    }
}
