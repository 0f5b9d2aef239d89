package com.tencent.qlauncher.widget;

/**
 * Posted after the refresh returns, so applyCity runs on the handler's thread.
 */
final class WeatherSettingDelayRunnable implements Runnable {
    final WeatherSettingDelayThread thread;

    WeatherSettingDelayRunnable(WeatherSettingDelayThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        this.thread.fragment.applyCity();
    }
}
