package com.tencent.qube.window;

import android.view.View;

/** A click on a row of the browser settings window. */
final class SettingItemClickListener implements View.OnClickListener {
    private final QubeSettingWindow window;

    SettingItemClickListener(QubeSettingWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        QubeSettingWindow.handleItemClick(window, v);
    }
}
