/*
 * Runs the hand guide animation as a chain of delayed messages on the HandGuideView's handler.
 * START_MOVING schedules a press and the first MOVING step. Each MOVING step calls
 * view.onFinished(), which reposts MOVING or posts MOVE_DOWN once the target is passed. MOVE_DOWN
 * schedules another press and then MOVE_FINISH, which notifies the listener. A press is
 * CLICK_START1 to CLICK_START3, 150 ms apart with falling alpha, and CLICK_FINISH then clears the
 * image.
 */
package com.tencent.qlauncher.resolver;

import android.os.Handler;
import android.os.Message;

import com.tencent.qlauncher.R;

final class HandGuideHandler extends Handler {
	final static int HANDLER_MOVING = 2;
	final static int HANDLER_START_MOVING = 1;
	final static int HANDLER_MOVE_DOWN = 3;
	final static int HANDLER_MOVE_FINISH = 4;

	final static int HANDLER_CLICK_START1 = 5;
	final static int HANDLER_CLICK_START2 = 6;
	final static int HANDLER_CLICK_START3 = 7;
	final static int HANDLER_CLICK_FINISH = 8;

	final HandGuideView view;

    HandGuideHandler(HandGuideView view) {
        super();
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case HANDLER_START_MOVING:
                // 正式手移动开始
                if (!view.isStopped())
                {
                    view.handler.sendEmptyMessageDelayed(HANDLER_CLICK_START1, 500);
                    view.handler.sendEmptyMessageDelayed(HANDLER_MOVING, 1000);
                }
                break;
            case HANDLER_MOVING:
                // 手图像移动
                if (!view.isStopped()) {
                    view.onFinished();
                }
                break;
            case HANDLER_MOVE_DOWN:
                // 手图像移动到底部
                if (!view.isStopped()) {
                    view.handler.sendEmptyMessageDelayed(HANDLER_CLICK_START1, 400);
                    view.handler.sendEmptyMessageDelayed(HANDLER_MOVE_FINISH, 1000);
                }
                break;
            case HANDLER_MOVE_FINISH:
                // MOVE_FINISH does not check isStopped(), so a finish that is already queued still
                // reaches the listener.
                if (view.listener != null)
                    view.listener.onFinished();
                break;
            // 播放按压动画
            case HANDLER_CLICK_START1:
                view.handImage.setImageResource(R.drawable.launcher_resolver_guide_hand1);
                view.handImage.setAlpha(1.0f);
                view.handler.sendEmptyMessageDelayed(HANDLER_CLICK_START2, 150);
                break;
            case HANDLER_CLICK_START2:
                view.handImage.setImageResource(R.drawable.launcher_resolver_guide_hand2);
                view.handImage.setAlpha(0.5f);
                view.handler.sendEmptyMessageDelayed(HANDLER_CLICK_START3, 150);
                break;
            case HANDLER_CLICK_START3:
                view.handImage.setAlpha(0.1f);
                view.handImage.setImageResource(R.drawable.launcher_resolver_guide_hand3);
                view.handler.sendEmptyMessageDelayed(HANDLER_CLICK_FINISH, 150);
                break;
            case HANDLER_CLICK_FINISH:
                view.handImage.setImageDrawable(null);
                break;
            default:
                break;
        }
    }
}
