package com.tencent.qlauncher.widget;

final class FocusInputRunnable implements Runnable {
    final WeatherSettingFragment fragment;

    FocusInputRunnable(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.searchInput.requestFocus();
        // The keyboard is requested 200 ms later, after focus is asked for.
        this.fragment.searchInput.postDelayed(new ShowKeyboardRunnable(this), 200);
    }
}
