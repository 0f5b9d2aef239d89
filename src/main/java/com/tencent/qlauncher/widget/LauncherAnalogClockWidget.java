package com.tencent.qlauncher.widget;

import android.content.Context;
import android.widget.AnalogClock;

/**
 * The 2x2 analog clock of the home screen: the platform's dial and hands, which follow the time
 * and time zone by themselves.
 */
public class LauncherAnalogClockWidget extends AnalogClock {
    public LauncherAnalogClockWidget(Context context) {
        super(context);
    }
}
