package com.tencent.qube.engine.download;

import android.view.View;

import com.tencent.qube.window.BrowserDialog;

/** Cancel of the "download again?" dialog: the finished file stays as it is. */
class RestartCancelListener implements View.OnClickListener {
    private final QubeDownloadConfirmManager manager;
    private final BrowserDialog dialog;
    private final QubeDownloadData data;

    RestartCancelListener(QubeDownloadConfirmManager manager, BrowserDialog dialog, QubeDownloadData data) {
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
