/*
 * Runnable that enters the launcher UI's edit mode with arguments true and 3, then stores 1 under
 * the indicator drag toast counter. It does nothing when the indicator has no launcher or the
 * workspace is switching pages.
 */
package com.tencent.qlauncher.home;

import com.tencent.settings.SettingsManager;

final class IndicatorDragToastTask implements Runnable {
    final HomeIndicator indicator;

    IndicatorDragToastTask(HomeIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        if (this.indicator.launcher == null
                || this.indicator.launcher.getWorkspace().isSwitchingPages()) {
            return;
        }

        indicator.launcher.getLauncherUI().enterEditMode(true, 3);

        SettingsManager.getInstance().launcherModule.putInt("key_indicator_drag_toast_times", 1);
    }
}
