/*
 * Shares ThemeDownloadManager.activityCount with ThemeListActivity. onCreate increments it, and
 * onDestroy decrements it before calling killProcessIfNeeded, so every creation must be matched by
 * a destroy.
 */
package com.tencent.qlauncher.theme;

import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.download.ThemeDownloadManager;
import com.tencent.qlauncher.theme.ui.ThemeDetailFrame;
import com.tencent.settings.fragment.BaseSettingActivity;

/**
 * Shows one theme's detail frame. The theme id comes from "theme_data_id" and falls back to
 * ThemeConfig.defaultThemeId.
 */
public class ThemeDetailActivity extends BaseSettingActivity {
    private ThemeDetailFrame detailFrame;

    public ThemeDetailActivity() {
        super();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The count goes up before loadTheme may finish the activity; onDestroy still runs after
        // that finish, which keeps the count balanced.
        ThemeDownloadManager.activityCount++;
        final int themeId = getIntent().getIntExtra("theme_data_id", ThemeConfig.defaultThemeId);
        this.detailFrame = new ThemeDetailFrame(this);
        this.setContentView(this.createPagedViewWithView(this.detailFrame));
        if (!this.detailFrame.loadTheme(themeId)) {
            this.finish();
        }
        // The open statistic is logged even when loading failed and finish was called.
        StatManager.logThemeOpera(0, themeId);
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back starts the finishing animation, and the key event still goes on to the
            // superclass.
            this.finishWithAnimation();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThemeDownloadManager.activityCount--;
        ThemeDownloadManager.getInstance().killProcessIfNeeded();
    }
}
