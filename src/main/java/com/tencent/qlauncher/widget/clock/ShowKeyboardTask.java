/*
 * Focuses the query field of WeatherSettingFragment, then posts ShowKeyboardRunnable on that field
 * to run 200 ms later.
 */
package com.tencent.qlauncher.widget.clock;

final class ShowKeyboardTask implements Runnable {
    final WeatherSettingFragment fragment;

    ShowKeyboardTask(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.inputEdit.requestFocus();
        this.fragment.inputEdit.postDelayed(new ShowKeyboardRunnable(this), 200);
    }
}
