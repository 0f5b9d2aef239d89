/*
 * Key listener for a dialog that swallows one key code and lets every other key reach the dialog's
 * default handling.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListener implements DialogInterface.OnKeyListener {
    final HomeScreenController host;

    MenuKeyListener(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
    }

    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Consumes the search key (84).
        return i == 84;
    }
}
