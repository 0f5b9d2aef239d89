/*
 * Swaps an EditText's hint as focus changes: the hint is cleared while the field has focus and is
 * set back to the survey's advice message when focus leaves.
 */
package com.tencent.settings.fragment;

import android.view.View;
import android.widget.EditText;

final class HintFocusChangeListener implements View.OnFocusChangeListener {
    private final SettingUserCeSurvyView view;

    HintFocusChangeListener(final SettingUserCeSurvyView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast assumes the listener is attached only to EditText views. Attached to any other
        // view, it throws ClassCastException.
        EditText editText = (EditText) v;
        if (!hasFocus) {
            // With no survey info loaded, losing focus leaves the hint empty, as set on focus
            // gain.
            if (view.surveyInfo != null) {
                editText.setHint(view.surveyInfo.adviceMsg);
            }
        } else {
            editText.setHint("");
        }
    }
}
