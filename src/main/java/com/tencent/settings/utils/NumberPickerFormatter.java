package com.tencent.settings.utils;

import android.widget.NumberPicker;

import java.util.Locale;

/**
 * Shows picker values with two digits (7 -> "07"), as hours and minutes are shown.
 */
final class NumberPickerFormatter implements NumberPicker.Formatter {
    @Override
    public String format(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
