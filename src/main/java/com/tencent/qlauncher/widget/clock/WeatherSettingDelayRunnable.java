package com.tencent.qlauncher.widget.clock;

/**
 * Posted after the fetch started, so the loading dialog is closed and the setting left on the
 * handler's thread.
 */
final class WeatherSettingDelayRunnable implements Runnable {
    final WeatherFetchThread thread;

    WeatherSettingDelayRunnable(WeatherFetchThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        this.thread.fragment.dismissLoading();
        this.thread.fragment.goBack();
    }
}
