package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The clock icon of the themes whose clock template is not 0: hands with a second hand, redrawn
 * every second (ClockTickCallback) while the icon is shown.
 */
public class LauncherClockView2 extends LauncherClockView {

    /** Set while attached; ClockTickCallback keeps ticking only while it holds. */
    boolean ticking;

    final Handler tickHandler = new Handler(Looper.getMainLooper(), new ClockTickCallback(this));

    public LauncherClockView2(Context context) {
        super(context);
    }

    @Override
    protected boolean showsSeconds() {
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ticking = true;
        tickHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        ticking = false;
        tickHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}
