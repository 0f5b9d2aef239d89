/*
 * Calls the owning SetDefaultGuide's buildContent() when HANDLER_BUILD_CONTENT arrives, on the
 * thread whose looper the handler was created with; other messages are ignored.
 */
package com.tencent.qlauncher.resolver;

import android.os.Handler;
import android.os.Message;

final class GuideHandler extends Handler {

    static final int HANDLER_BUILD_CONTENT = 1;

    final SetDefaultGuide owner;

    GuideHandler(SetDefaultGuide owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case HANDLER_BUILD_CONTENT:
                owner.buildContent();
                break;
            default:
                break;
        }
    }
}
