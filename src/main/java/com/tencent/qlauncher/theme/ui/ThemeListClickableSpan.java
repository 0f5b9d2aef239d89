/*
 * Clickable text span for the theme list that, when tapped, sets the data manager's updateStatus
 * to -1 and only then refreshes the list with 0, so the refresh runs with that value.
 */
package com.tencent.qlauncher.theme.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.qlauncher.theme.controller.ThemeDataManager;

/**
 * 分页面被点击的事件处理
 *
 */
final class ThemeListClickableSpan extends ClickableSpan {
    final ThemeListFrame frame;

    ThemeListClickableSpan(ThemeListFrame frame) {
        super();
        this.frame = frame;
    }

    /**
     * 事件被触发
     */
    @Override
    public final void onClick(View view) {
        ThemeDataManager.getInstance().updateStatus = -1;
        ThemeListFrame.refreshList(this.frame, 0);
    }
}
