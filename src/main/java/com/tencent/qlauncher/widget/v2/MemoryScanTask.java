/*
 * Background step of a memory clean. It passes the stored package names to
 * MemoryEngine.killBackgroundProcesses, measures memory usage, and hands the value to the view's
 * onCleanFinished on the main thread.
 */
package com.tencent.qlauncher.widget.v2;

import com.tencent.qube.memory.MemoryEngine;
import android.os.AsyncTask;
import android.view.View;

import com.tencent.qlauncher.db.LauncherFunctionDataHelper;
import com.tencent.qlauncher.utils.LauncherUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;

final class MemoryScanTask extends AsyncTask {
    /**
     * The weak reference lets the view be collected while the task is pending; if it is gone,
     * onPostExecute skips onCleanFinished.
     */
    private WeakReference viewRef;

    public MemoryScanTask(LauncherMemoryView memoryView) {
        viewRef = new WeakReference(memoryView);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        float rt = 0.0F;
        if (viewRef != null) {
            View view = (View) viewRef.get();
            if (view != null) {
                // A view with no parent skips both the kill and the measurement, and 0 is
                // reported.
                if (view.getParent() != null) {
                    HashSet whiteList = new LauncherFunctionDataHelper().getPackageNames();
                    MemoryEngine.killBackgroundProcesses(view.getContext(), whiteList, true);
                    rt = LauncherUtils.getMemoryUsage(view.getContext());
                }
            }
        }
        return Float.valueOf(rt);
    }

    @Override
    protected final void onPostExecute(Object rt) {
        if (viewRef != null) {
            LauncherMemoryView memoryView = (LauncherMemoryView) viewRef.get();
            if (memoryView == null) {
                return;
            }
            memoryView.onCleanFinished(((Float) rt).floatValue());
        }
    }
}
