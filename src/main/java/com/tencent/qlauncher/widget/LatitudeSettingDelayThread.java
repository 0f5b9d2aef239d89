package com.tencent.qlauncher.widget;

final class LatitudeSettingDelayThread extends Thread {
    final LatitudeSettingFragment fragment;

    LatitudeSettingDelayThread(LatitudeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Wait briefly before leaving the settings screen on the UI thread.
        try {
            sleep(600);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // This runs even if the sleep was interrupted, so the back press still happens, only
        // sooner.
        this.fragment.handler.post(new LatitudeBackPressRunnable(this));
    }
}
