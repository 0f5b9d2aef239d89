/*
 * Watches the feedback text box and shows a limit toast once its text reaches 300 characters. It
 * neither trims nor blocks further input.
 */
package com.tencent.qlauncher.preference;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.qlauncher.R;

final class FeedbackLengthWatcher implements TextWatcher {

    final UserFeedback feedback;

    FeedbackLengthWatcher(UserFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs on every change, so each edit that leaves 300 or more characters shows
        // another toast; 299 characters shows none.
        if (s.length() >= 300) {
            Toast.makeText(feedback.getContext(), R.string.user_feedback_limit_exceeded, Toast.LENGTH_SHORT).show();
        }
    }

}
