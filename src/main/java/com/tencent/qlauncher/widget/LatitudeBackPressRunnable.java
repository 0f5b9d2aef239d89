/*
 * Runs on the fragment's handler after the delay thread's pause and asks the fragment's callback
 * to go back.
 */
package com.tencent.qlauncher.widget;

final class LatitudeBackPressRunnable implements Runnable {
    final LatitudeSettingDelayThread thread;

    LatitudeBackPressRunnable(LatitudeSettingDelayThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        // Does nothing when no callback is set.
        if (this.thread.fragment.callback != null) {
            this.thread.fragment.callback.onBackPressed();
        }
    }
}
