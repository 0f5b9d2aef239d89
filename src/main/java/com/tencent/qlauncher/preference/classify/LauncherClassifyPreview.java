/*
 * Controls the smart classification preview. selectClassifyType checks the network, stores the
 * chosen type as a setting, resets the shared result and gives it to the launcher manager.
 * startPreview and refreshPreview submit preview or refresh tasks to the launcher manager under
 * taskLock, which also guards the current previewTask. reportExit and reportConfirm record stats
 * for the type, turn the preview off and reset the result. The listener is read and written only
 * under listenerLock, so tasks receive the listener that is current when they are created.
 */
package com.tencent.qlauncher.preference.classify;

import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.ItemRegistry;
import com.tencent.qlauncher.common.ResourceCache;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.net.AppLaunchChecker;
import com.tencent.settings.SettingsManager;

import qrom.component.log.QRomLog;

/**
 * 智能分类预览的主控类
 */
public final class LauncherClassifyPreview {

    LauncherManagerRefined launcherManager;
    PreviewResult previewResult = new PreviewResult();
    PreviewTask previewTask;
    private WeatherDataManager previewListener = null;
    final Object taskLock = new Object();
    private final Object listenerLock = new Object();
    private Launcher launcher;
    /**
     * Only the values 5 and 6 trigger settings and stats: 5 maps to classify_type 2 and 6 maps to
     * classify_type 1.
     */
    int classifyType;
    final ResourceCache cache;
    ItemRegistry helper;

    public LauncherClassifyPreview(Launcher launcher, LauncherManagerRefined launcherManager) {
        this.launcher = launcher;
        this.launcherManager = launcherManager;
        helper = new ItemRegistry();
        cache = new ResourceCache();
    }

    public final void selectClassifyType(int type) {
        // Without a network it shows a toast and returns, leaving the type and the result
        // unchanged.
        if (!AppLaunchChecker.getInstance().isNetworkAvailable(launcher)) {
            Toast.makeText(launcher, R.string.setting_wallpaper_bad_network, Toast.LENGTH_SHORT).show();
            return;
        }
        classifyType = type;
        saveClassifyType();
        previewResult.reset();
        // The listener is told the selection is done only after the result is reset, and before
        // the result is handed to the launcher manager.
        if (getPreviewListener() != null) getPreviewListener().onDone();
        launcherManager.setPreviewResult(previewResult);
    }

    /**
     * 退出预览时的统计等
     */
    public final void reportExit() {

        switch (classifyType) {
            case 5: {
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_113");
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_357");
                break;
            }
            case 6: {
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_114");
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_355");

                // The flag is written only when it is set; type 6 also scrolls the workspace back
                // to page 0.
                if (SettingsManager.getInstance().launcherModule.getBoolean("classify_canceled")) {
                    SettingsManager.getInstance().launcherModule.putBoolean("classify_canceled", false);
                }
                launcher.getWorkspace().snapToPage(0, true);
                break;
            }
        }
        // Every exit turns the preview off and resets the result, including for types other than 5
        // and 6.
        launcherManager.setPreviewActive(false);
        previewResult.reset();
    }

    /**
     * 确认预览时的统计等
     */
    public final void reportConfirm() {

        switch (classifyType) {
            case 5: {
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_358");
                break;
            }
            case 6: {
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_356");
                break;
            }
        }
        // Same closing steps as reportExit, after recording only the confirm stat.
        launcherManager.setPreviewActive(false);
        previewResult.reset();
    }

    private void saveClassifyType() {
        switch (classifyType) {
            case 5: {
                SettingsManager.getInstance().launcherModule.putInt("classify_type", 2);
                break;
            }
            case 6: {
                SettingsManager.getInstance().launcherModule.putInt("classify_type", 1);
                break;
            }
        }
    }

    public final void setPreviewListener(WeatherDataManager listener) {
        synchronized (listenerLock) {
            this.previewListener = listener;
        }
    }

    public final WeatherDataManager getPreviewListener() {
        synchronized (listenerLock) {
            return this.previewListener;
        }
    }

    /**
     * 开始预览；若已有任务在执行则不继续
     */
    public final void startPreview(boolean temporary) {
        QRomLog.trace(9, "LauncherClassificationPreviewManager", "mLauncherManager.hasExcutingTask()=" + launcherManager.hasExecutingTask());
        // Returns without doing anything while the launcher manager reports a running task.
        if (launcherManager.hasExecutingTask()) return;

        // The listener is read before taskLock is taken, so the new task gets the listener as it
        // was at this moment.
        WeatherDataManager myListener = getPreviewListener();
        ClassifyConfig.getInstance().clearCache();
        synchronized (taskLock) {
            // Any earlier task is cancelled before it is replaced, so previewTask only ever refers
            // to the latest submission.
            if (previewTask != null) previewTask.cancel();
            previewTask = new PreviewTask(this, myListener);
            launcherManager.submit(previewTask);
        }
    }

    /**
     * 提交刷新预览的任务
     */
    public final void refreshPreview() {
        synchronized (taskLock) {
            // Unlike startPreview, this neither checks for a running task nor cancels or records
            // one; the RefreshTask is only submitted.
            RefreshTask loadTask = new RefreshTask(this, getPreviewListener());
            launcherManager.submit(loadTask);
        }
    }

    /**
     * 获得预览结果的大小
     */
    public final int[] getPreviewSize() {
        // Returns width then height from the shared result, or null when there is no result.
        return previewResult != null ? new int[]{previewResult.width, previewResult.height} : null;
    }
}
