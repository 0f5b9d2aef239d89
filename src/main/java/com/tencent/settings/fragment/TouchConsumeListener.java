/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * itself.
 */
package com.tencent.settings.fragment;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener {

    final SettingDesktopLayoutView view;

    TouchConsumeListener(SettingDesktopLayoutView settingDesktopLayoutView) {
        this.view = settingDesktopLayoutView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
