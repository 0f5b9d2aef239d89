package com.tencent.qlauncher.lockscreen;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * The outer ring goes dark again once it has faded out, ready for the next pulse.
 */
final class RingOuterFadeOutListener extends AnimatorListenerAdapter {

    final UnlockRingLayout layout;

    final ObjectAnimator animator;

    RingOuterFadeOutListener(UnlockRingLayout layout, ObjectAnimator animator) {
        this.layout = layout;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setOuterRingLight(false);
    }
}
