/*
 * Receives the delayed messages that GuideView's constructor posts: message 1 turns on the second
 * guide rectangle and message 2 the first, and each then calls invalidate so onDraw repaints with
 * the new flag. Any other code is ignored.
 */
package com.tencent.qlauncher.resolver;

import android.os.Handler;
import android.os.Message;

import qrom.component.log.QRomLog;

final class GuideHandler2 extends Handler {
    final GuideView guideView;

    GuideHandler2(GuideView inner) {
        guideView = inner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            {
                //show second step guide
            	QRomLog.d(guideView.logTag+"mHandler", "into SHOW_SECOND_HIGH_LIGHT");
                guideView.mShowSecond = true;
                guideView.invalidate();
                break;
            }
            case 2: {
            	guideView.mShowFirst = true;
                guideView.invalidate();
            	break;
            }
        }
    }
}
