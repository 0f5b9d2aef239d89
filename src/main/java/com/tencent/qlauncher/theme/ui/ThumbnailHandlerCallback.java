package com.tencent.qlauncher.theme.ui;

import android.os.Handler;
import android.os.Message;

import com.tencent.qlauncher.theme.controller.ThemeDataManager;

/**
 * ThemeThumbnailFrame's delayed work: 5 ends the loading dialog after its time-out, 6 loads the
 * installed themes and the catalogue the first time (the frame is told through onThemeChanged).
 */
final class ThumbnailHandlerCallback implements Handler.Callback {
    private final ThemeThumbnailFrame frame;

    ThumbnailHandlerCallback(ThemeThumbnailFrame frame) {
        this.frame = frame;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                frame.dismissLoadingDialog();
                return true;
            case 6:
                frame.mNeedsReload = false;
                ThemeDataManager.getInstance().requestThemeData(frame);
                ThemeDataManager.getInstance().requestUpdate(frame, 60); // the catalogue's first page
                return true;
            default:
                return false;
        }
    }
}
