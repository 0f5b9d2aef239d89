package com.tencent.qlauncher.preference;

import com.tencent.qlauncher.common.animation.Animation2;
import com.tencent.qlauncher.common.animation.AnimationListenerAdapter;

/**
 * Listener that only forwards the end callback and does nothing of its own.
 */
final class NoopAnimListener extends AnimationListenerAdapter {
    final UserFeedback owner;

    NoopAnimListener(UserFeedback userFeedback) {
        this.owner = userFeedback;
    }

    @Override
    public final void onAnimationEnd(Animation2 animation2) {
        super.onAnimationEnd(animation2);
    }
}
