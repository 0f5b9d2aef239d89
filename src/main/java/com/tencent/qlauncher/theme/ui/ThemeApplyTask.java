/*
 * Applies the frame's theme through an async task. onPreExecute shows the applying dialog, and
 * doInBackground reports a statistic, calls pushIconSetting(false) and then
 * ThemeDataManager.applyTheme. onPostExecute acts on the boolean result: success sends a broadcast
 * carrying the theme id, and failure closes the dialog and shows a toast.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;

import qrom.component.log.QRomLog;

/**
 * 主题应用任务
 *
 */
final class ThemeApplyTask extends CompatAsyncTask {
    final ThemeDetailFrame frame;

    ThemeApplyTask(ThemeDetailFrame detailFrame) {
        super();
        this.frame = detailFrame;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The params are cast to Void[]; the Boolean returned here is what onPostExecute receives.
        return this.applyTheme((Void[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.handleApplyResult((Boolean) result);
    }

    /**
     * 应用主题
     */
    private Boolean applyTheme(Void... params) {
        StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_521", String.valueOf(this.frame.themeInfo.themeId));
        ThemeDataManager.getInstance().pushIconSetting(false);
        QRomLog.trace("ThemeDetailFrame", "cdd===onClick ThemneDetailDataManager-applayTheme");
        // The launcher loads the used theme when it takes the broadcast (as for its own applies).
        return ThemeDataManager.getInstance().applyTheme(this.frame.themeInfo.themeId);
    }

    /**
     * 任务预处理
     */
    @Override
    protected final void onPreExecute() {
        this.frame.showApplyingDialog();
    }

    /**
     * 处理应用结果
     */
    private void handleApplyResult(Boolean result) {
        // On success the applying dialog is not closed here; only the failure branch dismisses it.
        if (result) {
            Intent intent = new Intent(ThemeDetailFrame.ACTION_APPLY_THEME);
            intent.putExtra("apply_theme_id", this.frame.themeInfo.themeId);
            this.frame.getContext().sendBroadcast(intent);
        }else if (!result) {
            this.frame.dismissApplyingDialog();
            Toast.makeText(this.frame.getContext(), R.string.theme_apply_failed, Toast.LENGTH_SHORT).show();
        }

        // Cleared in both branches, so the frame's applyTask reference is dropped after either
        // result.
        this.frame.applyTask = null;
    }

}
