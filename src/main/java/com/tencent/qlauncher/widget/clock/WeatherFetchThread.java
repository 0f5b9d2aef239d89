package com.tencent.qlauncher.widget.clock;

import com.tencent.qlauncher.widget.WeatherWidgetManager;

final class WeatherFetchThread extends Thread {
    final WeatherSettingFragment fragment;

    WeatherFetchThread(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Wait briefly, refresh off the UI thread, then apply on the UI thread.
        try {
            // An interrupt only shortens the wait; the refresh still runs.
            sleep(600);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        WeatherWidgetManager.getInstance().refreshWeather();
        this.fragment.handler.post(new WeatherSettingDelayRunnable(this));
    }
}
