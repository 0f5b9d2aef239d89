package com.tencent.qlauncher.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final WeatherSettingFragment fragment;

    DismissClickListener(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The search is hidden before the city is applied.
        this.fragment.hideSearch();
        this.fragment.applyCity();
    }
}
