/*
 * Attached to an outer-ring animator: when that animator starts, it turns the ring layout's
 * outer-ring light on. The animator it is built with is only held in a field.
 */
package com.tencent.qlauncher.lockscreen;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * The outer ring lights up when its delayed grow-in begins.
 */
final class RingOuterAlphaListener extends AnimatorListenerAdapter {

    final UnlockRingLayout layout;

    final ObjectAnimator animator;

    RingOuterAlphaListener(UnlockRingLayout layout, ObjectAnimator animator) {
        this.layout = layout;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The light stays on until something calls setOuterRingLight(false), for example the
        // fade-out listener at the end of the fade.
        layout.setOuterRingLight(true);
    }
}
