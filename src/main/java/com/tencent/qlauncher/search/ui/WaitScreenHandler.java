package com.tencent.qlauncher.search.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Routes the two hot-word messages: updated words rebuild the list, a failure shows a toast.
 */
final class WaitScreenHandler extends Handler
{
    final SearchWaitScreenFrame frame;
    
    WaitScreenHandler(final SearchWaitScreenFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 100001: {
                this.frame.refresh();
                break;
            }
            case 100002: {
                this.frame.showFailToast();
                break;
            }
        }
        // The base handler still receives every message, handled here or not.
        super.handleMessage(msg);
    }
}
