package com.tencent.qlauncher.search.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Routes the two wait-view messages to show or clear.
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
                this.frame.showWaitView();
                break;
            }
            case 100002: {
                this.frame.clearWaitView();
                break;
            }
        }
        // The base handler still receives every message, handled here or not.
        super.handleMessage(msg);
    }
}
