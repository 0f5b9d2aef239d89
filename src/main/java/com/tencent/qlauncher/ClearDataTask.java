/*
 * Runs the confirm activity's data wipe in the background, then acts on the result with a toast.
 * The first execute parameter is a tag passed through unchanged: "clear" restarts the launcher and
 * kills the process, "crash" goes home and hides the tips view, and any other tag only shows the
 * toast.
 */
package com.tencent.qlauncher;

import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class ClearDataTask extends CompatAsyncTask {
    
    final LauncherClearDataConfirmActivity activity;
    
    ClearDataTask(LauncherClearDataConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The caller must pass String arguments, at least one of them, or the cast or params[0]
        // fails.
        return clearData((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        onClearFinished((String)result);
    }

    private String clearData(String... params) {
        activity.clearDataDirectory();
        // The tag is returned as is so that onPostExecute can choose what happens after the wipe.
        return params[0];
    }

    private void onClearFinished(String tag) {
        Toast.makeText(LauncherApp.getInstance(), R.string.manage_space_clear_finished, Toast.LENGTH_SHORT).show();
        if (LauncherClearDataConfirmActivity.TAG_CLEAR.equals(tag)) {
            activity.restartLauncherAndExit();
        } else if (LauncherClearDataConfirmActivity.TAG_CRASH.equals(tag)) {
            activity.goHomeAndDisableTestActivity();
            activity.tipsView.setVisibility(View.GONE);
        }
    }
}
