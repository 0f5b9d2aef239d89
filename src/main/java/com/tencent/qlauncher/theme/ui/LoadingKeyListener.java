/*
 * Closes ThemeThumbnailFrame's loading dialog when Back is released and consumes that key, while
 * every other key, and the press of Back, passes through untouched.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes ThemeThumbnailFrame's loading dialog (it cannot be dismissed otherwise).
 */
final class LoadingKeyListener implements DialogInterface.OnKeyListener {
    private final ThemeThumbnailFrame frame;

    LoadingKeyListener(ThemeThumbnailFrame frame) {
        this.frame = frame;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release is matched, so one Back press dismisses once; the preceding ACTION_DOWN
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            frame.dismissLoadingDialog();
            return true;
        }
        return false;
    }
}
