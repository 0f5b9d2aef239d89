/*
 * Shows the feedback-failed toast using the application context. It is posted to the manager's
 * main-looper handler, so the toast is created on the main thread whichever thread reports the
 * failure.
 */
package com.tencent.qlauncher.preference;

import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

final class ShowFailedToastRunnable implements Runnable {

    final UserFeedbackManager manager;

    ShowFailedToastRunnable(UserFeedbackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Toast.makeText(LauncherApp.getInstance().getApplicationContext(),
            R.string.user_feedback_failed, Toast.LENGTH_SHORT).show();
    }

}
