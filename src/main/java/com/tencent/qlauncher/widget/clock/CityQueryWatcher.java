/*
 * Keeps the city list of WeatherSettingFragment in step with the query field as the user types;
 * only afterTextChanged acts.
 */
package com.tencent.qlauncher.widget.clock;

import android.text.Editable;
import android.text.TextWatcher;

final class CityQueryWatcher implements TextWatcher {
    final WeatherSettingFragment fragment;

    CityQueryWatcher(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The whole current text is passed on, even when it is empty.
        this.fragment.refreshCityList(editable.toString());
    }
}
