/*
 * Treats Back on the "download again?" dialog like its cancel button: the dialog is dismissed, the
 * window opened for the download is removed, and the finished task is left as it is.
 */
package com.tencent.qube.engine.download;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.qube.window.BrowserDialog;

/** Back on the "download again?" dialog cancels it like its cancel button. */
class RestartKeyListener implements DialogInterface.OnKeyListener {
    private final QubeDownloadConfirmManager manager;
    private final BrowserDialog dialog;
    private final QubeDownloadData data;

    RestartKeyListener(QubeDownloadConfirmManager manager, BrowserDialog dialog, QubeDownloadData data) {
        this.manager = manager;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        // Only the key release acts, and returning true consumes it. Presses and any other key
        // fall through with false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            manager.removeWebview(data);
            return true;
        }
        return false;
    }
}
