/*
 * Confirms downloading a finished task again: the dialog closes, the task gets the new file name
 * through the manager, command 5 is sent to QubeDownloadReceiver for that data, and the window
 * opened for the download is removed.
 */
package com.tencent.qube.engine.download;

import android.view.View;

import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.window.BrowserDialog;

/** OK of the "download again?" dialog for a finished task: it is downloaded anew under the new name. */
class RestartConfirmListener implements View.OnClickListener {
    private final QubeDownloadConfirmManager manager;
    private final BrowserDialog dialog;
    private final QubeDownloadData data;
    /**
     * The name chosen for the new download; it is applied to the task only when OK is pressed.
     */
    private final String newFileName;

    RestartConfirmListener(QubeDownloadConfirmManager manager, BrowserDialog dialog, QubeDownloadData data,
            String newFileName) {
        this.manager = manager;
        this.dialog = dialog;
        this.data = data;
        this.newFileName = newFileName;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        manager.modifyTaskFileName(data, newFileName);
        QubeDownloadReceiver.sendCommand(BrowserEngine.getAppContext(), data, 5);
        manager.removeWebview(data);
    }
}
