package com.tencent.qlauncher.widget.clock;

import android.view.View;

final class RootClickListener implements View.OnClickListener {
    final WeatherSettingFragment fragment;

    RootClickListener(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A tap outside the input only hides the keyboard; a city is applied by picking it.
        this.fragment.hideKeyboard();
    }
}
