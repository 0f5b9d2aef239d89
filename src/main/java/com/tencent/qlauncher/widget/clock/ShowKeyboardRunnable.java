/*
 * Shows the soft keyboard for the fragment's input field, reaching the fragment through the held
 * task, unless its view was destroyed before this ran.
 */
package com.tencent.qlauncher.widget.clock;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final ShowKeyboardTask focusRunnable;

    ShowKeyboardRunnable(ShowKeyboardTask focusRunnable) {
        this.focusRunnable = focusRunnable;
    }

    @Override
    public final void run() {
        // Skipped if the fragment finished during the delay.
        if (!this.focusRunnable.fragment.viewDestroyed) {
            InputMethodManager imm = (InputMethodManager) this.focusRunnable.fragment.activity.getSystemService("input_method");
            if (imm != null) {
                // SHOW_FORCED shows the keyboard even without an explicit user request; it stays
                // up until hidden explicitly.
                imm.showSoftInput(this.focusRunnable.fragment.inputEdit, InputMethodManager.SHOW_FORCED);
            }
        }
    }
}
