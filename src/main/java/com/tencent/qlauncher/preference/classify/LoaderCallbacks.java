/*
 * Callback contract for the classification preview; LoadPackageTask's posted runnables call
 * onBindStart, bindItemsAt, onBindFinish and setScreenEnabled on it.
 */
package com.tencent.qlauncher.preference.classify;

import com.tencent.qlauncher.home.LauncherManagerCallback;

public interface LoaderCallbacks extends LauncherManagerCallback {

    public void onPrepare();

    void onBindStart();

    void onBindFinish();
}
