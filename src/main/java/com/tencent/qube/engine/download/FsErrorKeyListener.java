/*
 * Closes the file system error dialog on Back. Only the key release is acted on and consumed;
 * every other key, and the press itself, is left to the dialog.
 */
package com.tencent.qube.engine.download;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.qube.window.BrowserDialog;

/** Back closes the file system error dialog. */
class FsErrorKeyListener implements DialogInterface.OnKeyListener {
    private final QubeDownloadManagerActivity activity;
    private final BrowserDialog dialog;

    FsErrorKeyListener(QubeDownloadManagerActivity activity, BrowserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
