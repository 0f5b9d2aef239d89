/*
 * Keeps a clock view redrawing once a second: each message with what 0 invalidates the view and
 * queues the next tick, but only while the view's ticking flag is set.
 */
package com.tencent.qlauncher.widget.v2;

import android.os.Handler;
import android.os.Message;

final class ClockTickCallback implements Handler.Callback {
    final LauncherClockView2 clockView;

    ClockTickCallback(LauncherClockView2 clockView2) {
        this.clockView = clockView2;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (clockView.ticking) {
                    clockView.invalidate();
                    // Clearing queued ticks before sending one leaves a single pending tick from
                    // this path.
                    clockView.tickHandler.removeMessages(0);
                    clockView.tickHandler.sendEmptyMessageDelayed(0, 1000);
                }
            default:
                break;
        }
        return true;
    }
}
