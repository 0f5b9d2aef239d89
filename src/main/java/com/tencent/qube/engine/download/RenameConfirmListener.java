package com.tencent.qube.engine.download;

import android.view.View;

import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.window.BrowserDialog;

/**
 * OK of the rename dialog: a valid name starts the download (or, when this address is already a
 * task under that name, handles the existing task), and the window opened for it goes.
 */
class RenameConfirmListener implements View.OnClickListener {
    private final QubeDownloadConfirmManager manager;
    private final BrowserDialog dialog;
    private final QubeDownloadData data;

    RenameConfirmListener(QubeDownloadConfirmManager manager, BrowserDialog dialog, QubeDownloadData data) {
        this.manager = manager;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        String name = dialog.getEditText() != null ? dialog.getEditText().getText().toString().trim()
                : data.getFileName();
        if (!manager.checkFileName(name)) {
            return;
        }
        dialog.dismiss();
        QubeDownloadData existing = QubeDownloadProviderManager.getDownloadTaskData(data.getUrl(), name);
        if (existing != null) {
            manager.addRepeatTaskData(existing, name);
            return;
        }
        data.setFileName(name);
        QubeDownloadReceiver.sendCommand(BrowserEngine.getAppContext(), data, 1);
        manager.removeWebview(data);
    }
}
