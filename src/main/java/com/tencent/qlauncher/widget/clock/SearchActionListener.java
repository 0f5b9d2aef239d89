/*
 * Submits the city query of WeatherSettingFragment from the keyboard: on the search action or
 * Enter it refreshes the list with the typed text and hides the keyboard.
 */
package com.tencent.qlauncher.widget.clock;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchActionListener implements TextView.OnEditorActionListener {
    final WeatherSettingFragment fragment;

    SearchActionListener(WeatherSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action or the Enter key submits the query.
        if (actionId != 3 && (event == null || event.getKeyCode() != 66)) {
            // Returning false leaves any other action unconsumed.
            return false;
        }
        // Empty input is consumed without a search, and the keyboard stays.
        if (this.fragment.inputEdit.getText().length() > 0) {
            this.fragment.refreshCityList(this.fragment.inputEdit.getText().toString());
            this.fragment.hideKeyboard();
        }
        return true;
    }
}
