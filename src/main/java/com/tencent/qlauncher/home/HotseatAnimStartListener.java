/*
 * Animator listener that calls prepareAnimation on its hotseat when the animation reports its
 * start, before any update callbacks.
 */
package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HotseatAnimStartListener extends AnimatorListenerAdapter {
    final Hotseat hotseat;

    HotseatAnimStartListener(Hotseat hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.hotseat.prepareAnimation();
    }
}
