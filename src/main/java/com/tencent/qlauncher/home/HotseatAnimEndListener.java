/*
 * Animator listener that calls finishAnimation on its hotseat whenever the animation reports that
 * it has ended.
 */
package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HotseatAnimEndListener extends AnimatorListenerAdapter {
    final Hotseat hotseat;

    HotseatAnimEndListener(Hotseat hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.hotseat.finishAnimation();
    }
}
