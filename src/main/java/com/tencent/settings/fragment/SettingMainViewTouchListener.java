/*
 * Touch listener that returns true for every event, so the view it is set on never passes these
 * events to its own onTouchEvent.
 */
package com.tencent.settings.fragment;

import android.view.MotionEvent;
import android.view.View;

final class SettingMainViewTouchListener implements View.OnTouchListener {
    private final SettingMainView view;

    SettingMainViewTouchListener(SettingMainView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // consume all the touch event
        return true;
    }
}
