package com.tencent.qlauncher.preference.classify;

/** 桌面预览任务基类 */
public abstract class PreviewTask implements Runnable {
    // 分类管理器
    final LauncherClassificationPreviewManager owner;
    // 回调接口
    protected LoaderCallbacks callback;

    /**
     * 构造方法
     * @param previewManager 关联的分类管理器
     * @param callback 关联的回调接口
     */
    public PreviewTask(LauncherClassificationPreviewManager previewManager, LoaderCallbacks callback) {
        // The callback is captured now, so a later setCallback does not reach this task.
        this.owner = previewManager;
        this.callback = callback;
    }
}
