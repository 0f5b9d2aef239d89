/*
 * Handler for the version update view. On a message whose what equals 1, it shows the loading
 * dialog, refreshes the update info and runs an update check; other message codes are ignored.
 */
package com.tencent.settings.fragment;

import android.os.Handler;
import android.os.Message;

import com.tencent.qlauncher.preference.UpdateManager;

final class ViewUpdateHandler extends Handler {
    private final SettingVersionUpdateView view;

    ViewUpdateHandler(final SettingVersionUpdateView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The loading dialog is shown before the update calls are made, on the handler's
                // thread.
                view.showLoadingDialog();
                UpdateManager.getInstance().refreshUpdateInfo();
                UpdateManager.getInstance().checkUpdate(false);
                break;
        }
    }
}
