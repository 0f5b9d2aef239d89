/*
 * Task that focuses the given EditText and then opens the soft keyboard for it, using the
 * private-folder view as the Context.
 */
package com.tencent.settings.fragment;

import android.widget.EditText;

import com.tencent.qlauncher.search.util.SearchUtils;

final class ShowKeyboardRunnable implements Runnable {
    private final SettingPrivateFolderView view;
    private final EditText input;

    ShowKeyboardRunnable(final SettingPrivateFolderView view, final EditText input) {
        this.view = view;
        this.input = input;
    }

    @Override
    public void run() {
        // Focus is requested first so the keyboard opens for this field.
        input.requestFocus();
        SearchUtils.showKeyboard(view.getContext(), input);
    }
}
