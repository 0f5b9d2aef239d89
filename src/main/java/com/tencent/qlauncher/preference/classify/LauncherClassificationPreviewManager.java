/*
 * Holds the state of a desktop classification preview and schedules its work. applyClassifyMode
 * saves the type, clears previewData and hands it to launcherManager. startPreviewTask posts a
 * LoadPackageTask to the worker and cancels any earlier one. onAccept reports statistics and posts
 * a ClassifyItemsTask, while onCancel clears the preview. callbackLock guards the callback field
 * and taskLock guards task creation.
 */
package com.tencent.qlauncher.preference.classify;

import android.widget.Toast;

import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.CallbackQueue;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.settings.SettingsManager;

import qrom.component.log.QRomLog;

/**
 * 启动时分类管理类。
 * 管理预览任务、分类任务（保持处于工作线程中 ）。
 * 通过Callback接口向LauncherManager返回结果。
 */
public final class LauncherClassificationPreviewManager {

    /** 当前分类方式 */
    int classifyType;
    /** 用于分析桌面的数据对象 */
    ScreenData previewData = new ScreenData();
    /** 回调接口 */
    private LoaderCallbacks callback = null;
    /** 本地其它Manager */
    LauncherManagerRefined launcherManager;
    /** 实现信息的读写 */
    LauncherDataHelper networkHelper;
    /** Launcher对象 */
    private Launcher launcher;
    /** 上一个异步任务对象 */
    LoadPackageTask previewTask;
    /** 加载任务的锁 */
    final Object taskLock = new Object();
    /** 回调LauncherManager前锁住* */
    final CallbackQueue statusHelper;

    /**
     * Guards only the callback field, apart from taskLock.
     */
    private final Object callbackLock = new Object();

    public LauncherClassificationPreviewManager(Launcher launcher, LauncherManagerRefined launcherManager) {
        this.launcher = launcher;
        this.launcherManager = launcherManager;
        networkHelper = new LauncherDataHelper();
        statusHelper = new CallbackQueue();
    }

    /**
     * 根据指定的classifyType来决定桌面显示模式，并更新存储策略
     */
    public void applyClassifyMode(int classifyType) {
        // If this check fails, a toast is shown and nothing changes, classifyType included.
        if (!ChannelBranchManager.getInstance().isChinaOrYiyaInstalled(launcher)) {
            Toast.makeText(launcher, R.string.setting_wallpaper_bad_network, Toast.LENGTH_SHORT).show();
            return;
        }

        this.classifyType = classifyType;
        // 保存信息
        saveClassifyType();
        // 清空
        previewData.clear();
        // The callback may be unset, in which case no onPrepare is sent.
        if (getCallback() != null) {
            getCallback().onPrepare();
        }

        launcherManager.setLayoutConfig(previewData);
    }

    /**
     * 用户接受该预览方案。
     * 打Flag，并保存预览结果。
     */
    public void onAccept() {
        // Only types 5 and 6 report statistics; type 6 also clears classify_canceled and snaps the
        // workspace to page 0.
        switch (classifyType) {
        case 5:
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_113");
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_357");
            break;
        case 6:
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_114");
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_355");

            if (SettingsManager.getInstance().launcherModule.getBoolean("classify_canceled")) {
                SettingsManager.getInstance().launcherModule.putBoolean("classify_canceled", false);
            }

            launcher.getWorkspace().snapToPage(0);
            break;
        }
        launcherManager.clearLayoutPending(false);
        // the accepted preview is stored (ClassifyItemsTask reads previewData; the next applyClassifyMode clears it)
        startUpdateTask();
    }

    /**
     * 用户取消了该预览方案.
     * 清空缓存
     */
    public void onCancel() {
        switch (classifyType) {
        case 5:
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_358");
            break;
        case 6:
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_356");
            break;
        }
        launcherManager.clearLayoutPending(false);
        previewData.clear();
    }

    private void saveClassifyType() {

        // Type 5 is stored as 2 and type 6 as 6; any other type stores nothing.
        switch (this.classifyType) {
        case 5:
            SettingsManager.getInstance().launcherModule.putInt("classify_type", 2);
            break;
        case 6:
            SettingsManager.getInstance().launcherModule.putInt("classify_type", 6);
            break;
        }
    }

    /**
     * 关联LauncherManager的回调接口
     */
    public void setCallback(LoaderCallbacks callback) {
        synchronized(callbackLock) {
            this.callback = callback;
        }
    }

    public LoaderCallbacks getCallback() {
        synchronized(callbackLock) {
            return this.callback;
        }
    }

    // 任务的调度只保持一个
    /**
     * 启动加载分类任务，同时保证只有一个任务task在进行
     */
    public void startPreviewTask(boolean bringToFront) {
        QRomLog.trace("LauncherClassificationPreviewManager", "mLauncherManager.hasExcutingTask()=" + launcherManager.hasLayoutTask());

        // No new task starts while launcherManager reports a layout task; the result of hasManager
        // is not used.
        if (!launcherManager.hasLayoutTask()) {
            LoaderCallbacks callback = getCallback();
            AppClassifyManagerFactory.getInstance().hasManager();

            synchronized (taskLock) {
                // Cancelling and replacing happen under taskLock, so previewTask refers to at most
                // one live preview task.
                if (previewTask != null) {
                    previewTask.cancel();
                }

                previewTask = new LoadPackageTask(this, callback);
                LauncherManagerRefined.postToWorker(previewTask);
            }
        }
    }

    /**
     * 启动存储分类结果的任务
     */
    public void startUpdateTask() {
        // Update tasks are not stored, so a later call neither cancels nor replaces an earlier
        // one.
        synchronized (taskLock) {
            ClassifyItemsTask updateTask = new ClassifyItemsTask(this, getCallback());
            LauncherManagerRefined.postToWorker(updateTask);
        }
    }

    /**
     * 获取新分类后的桌面页数
     * @return 长度为2的数组，int[0]为总页数 int[1]为默认桌面
     */
    public int[] getPageRange() {
        // Returns {screenCount, defaultScreen} read from the current previewData.
        if (previewData != null)
            return new int[] { previewData.screenCount, previewData.defaultScreen };

        return null;
    }
}
