/*
 * Runnable that runs LauncherUtils.init when executed, so this setup can be posted to a queue like
 * the dispatch runnables.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.utils.LauncherUtils;

final class RunUtilityTask implements Runnable {
    final LoadPackageTask owner;

    RunUtilityTask(LoadPackageTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        LauncherUtils.init();
    }
}
