package com.tencent.qlauncher.lockscreen;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The ring's pulse plays again and again while the ring is held; resetAnimation ends it.
 */
final class UnlockAnimatorListener extends AnimatorListenerAdapter {

    final UnlockRingLayout layout;

    UnlockAnimatorListener(UnlockRingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (layout.animating && layout.animatorSet != null) {
            layout.animatorSet.start();
        }
    }
}
