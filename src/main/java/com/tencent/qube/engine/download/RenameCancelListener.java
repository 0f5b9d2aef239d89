package com.tencent.qube.engine.download;

import android.view.View;

import com.tencent.qube.window.BrowserDialog;

/** Cancel of the rename dialog: nothing is downloaded, and the window opened for it goes. */
class RenameCancelListener implements View.OnClickListener {
    private final QubeDownloadConfirmManager manager;
    private final BrowserDialog dialog;
    private final QubeDownloadData data;

    RenameCancelListener(QubeDownloadConfirmManager manager, BrowserDialog dialog, QubeDownloadData data) {
        this.manager = manager;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        manager.removeWebview(data);
    }
}
