/*
 * Runs app classification in the background. It posts a progress step and prepares the database
 * provider. It then asks the factory for its classify manager, has that manager arrange items with
 * the layout config, and posts a closing progress step.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.preference.classify.AppClassifyManager;
import com.tencent.qlauncher.preference.classify.AppClassifyManagerFactory;

final class ClassificationLoadTask extends LauncherTask {
    /**
     * Passed as the second argument to arrangeInternal.
     */
    private boolean forceRefresh = false;

    public ClassificationLoadTask(LauncherManagerRefined lm, LauncherManagerCallback callback, boolean needRefresh) {
        super(lm, callback);
        this.forceRefresh = needRefresh;
    }

    @Override
    public final void run() {
        LauncherManagerRefined.logMessage("启动智能分类");
        showProgress(10.0f, 120, R.string.load_messgae_classification);
        this.manager.database.warmUpProvider();
        AppClassifyManagerFactory classifyManager = AppClassifyManagerFactory.getInstance();
        AppClassifyManager appClassifyManager = null;
        // A failure to get the manager is printed and swallowed; the arrange step is then skipped,
        // but the closing progress step is still posted.
        try {
            appClassifyManager = classifyManager.getManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appClassifyManager != null) {
            appClassifyManager.arrangeInternal(true, this.forceRefresh, this.manager.layoutConfig);
        }
        showProgress(10.0f, 120, R.string.load_messgae_classification);
    }
}
