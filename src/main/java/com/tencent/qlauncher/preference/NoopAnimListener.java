/*
 * An animator listener that adds nothing: its end callback only calls the superclass. The owner is
 * stored but not read.
 */
package com.tencent.qlauncher.preference;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class NoopAnimListener extends AnimatorListenerAdapter {
    final UserFeedback owner;

    NoopAnimListener(UserFeedback userFeedback) {
        this.owner = userFeedback;
    }

    @Override
    public final void onAnimationEnd(Animator animation2) {
        super.onAnimationEnd(animation2);
    }
}
