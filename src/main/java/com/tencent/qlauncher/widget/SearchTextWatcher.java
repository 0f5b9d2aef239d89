package com.tencent.qlauncher.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final WeatherSettingFragment fragment;

    SearchTextWatcher(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    /**
     * Every edit passes the whole current text, so clearing the box passes an empty string.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        this.fragment.onSearchTextChanged(editable.toString());
    }
}
