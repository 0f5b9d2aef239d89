/*
 * Shows a short limit toast whenever the edited text is 300 characters or longer. It fires on
 * every change at that length, so 299 characters shows nothing while 300 and each later edit show
 * it again. The text itself is never cut.
 */
package com.tencent.qlauncher.preference;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.qlauncher.R;

final class TextLengthWatcher implements TextWatcher {
    final UserFeedback owner;

    TextLengthWatcher(UserFeedback userFeedback) {
        this.owner = userFeedback;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text.length() >= 300) {
            Toast.makeText(this.owner.getContext(), R.string.user_feedback_limit_exceeded, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
