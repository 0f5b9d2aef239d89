/*
 * Calls flipStopwatch(false) on the clock widget when an animation ends, then passes the event on;
 * the start callback only delegates to the adapter.
 */
package com.tencent.qlauncher.widget.weatherclock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 时钟挂件动画监听器.
 */
final class ClockWidgetAnimListener extends AnimatorListenerAdapter {
    /***
     * 时钟挂件.
     */
    LauncherClockWidget clockWidget;

    /**
     * 动画结束.
     *
     * @param anim 动画
     */
    @Override
    public final void onAnimationEnd(Animator anim) {
        // clockWidget must be assigned before the animation ends, or this call throws a
        // NullPointerException.
        clockWidget.flipStopwatch(false);
        super.onAnimationEnd(anim);
    }

    /**
     * 动画开始.
     *
     * @param anim 动画
     */
    @Override
    public final void onAnimationStart(Animator anim) {
        super.onAnimationStart(anim);
    }
}
