package com.tencent.qlauncher.home;

import android.view.MotionEvent;
import android.view.View;

final class NoopTouchListener implements View.OnTouchListener {
    final HomeScreenController owner;

    NoopTouchListener(HomeScreenController owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
