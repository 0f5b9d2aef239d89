/*
 * Shared base for the preview Runnables, holding the preview controller and the listener each task
 * reports to.
 */
package com.tencent.qlauncher.preference.classify;

public abstract class PreviewTaskBase implements Runnable {
    final LauncherClassifyPreview manager;

    protected WeatherDataManager task;

    public PreviewTaskBase(LauncherClassifyPreview manager, WeatherDataManager task) {
        this.manager = manager;
        this.task = task;
    }
}
