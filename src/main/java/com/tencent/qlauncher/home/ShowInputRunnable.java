/*
 * Focuses the given text input and then opens the soft keyboard for it; focus comes first so the
 * keyboard has a focused view to attach to.
 */
package com.tencent.qlauncher.home;

import android.widget.EditText;

import com.tencent.qlauncher.search.util.SearchUtils;

final class ShowInputRunnable implements Runnable {
    final HomeScreenController host;
    final EditText input;

    ShowInputRunnable(HomeScreenController homeScreenController, EditText editText) {
        this.host = homeScreenController;
        this.input = editText;
    }

    public final void run() {
        this.input.requestFocus();
        SearchUtils.showKeyboard(this.host.launcher, this.input);
    }
}
