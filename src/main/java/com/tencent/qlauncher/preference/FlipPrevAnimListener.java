/*
 * Listens to the animation that leaves the current page. When it ends or is cancelled, it flips
 * the view flipper back a page, starts the follow-up flip animation and clears the animation on
 * the previous page. Only a normal end also fetches new feedback details.
 */
package com.tencent.qlauncher.preference;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.tencent.qlauncher.compatibility.view.ViewHelper;

final class FlipPrevAnimListener extends AnimatorListenerAdapter {
    final UserFeedback owner;
    final AnimatorSet flipAnim;
    /**
     * Set by onAnimationCancel, so the following onAnimationEnd skips the flip that was already
     * done. It is reset after one use.
     */
    private boolean cancelled;

    FlipPrevAnimListener(UserFeedback userFeedback, AnimatorSet animatorSet) {
        this.owner = userFeedback;
        this.flipAnim = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator animation2) {
        if (this.cancelled) {
            this.cancelled = false;
            super.onAnimationEnd(animation2);
            return;
        }
        // With no view flipper, isAnimating stays true, but the previous page's animation is still
        // removed.
        if (this.owner.viewFlipper != null) {
            this.owner.viewFlipper.showPrevious();
            this.flipAnim.start();
            // A fetch not tied to a push, so no push result is reported for it.
            FeedbackManager.getInstance().fetchDetails(false);
            this.owner.isAnimating = false;
        }
        ViewHelper.removeAnim(this.owner.previousPage);
        super.onAnimationEnd(animation2);
    }

    @Override
    public final void onAnimationStart(Animator animation2) {
        this.owner.isAnimating = true;
        super.onAnimationStart(animation2);
    }

    @Override
    public final void onAnimationCancel(Animator animation2) {
        // The flip is done here, and the flag makes the end callback that follows skip a second
        // showPrevious.
        this.cancelled = true;
        if (this.owner.viewFlipper != null) {
            this.owner.viewFlipper.showPrevious();
            this.flipAnim.start();
            this.owner.isAnimating = false;
        }
        ViewHelper.removeAnim(this.owner.previousPage);
        super.onAnimationCancel(animation2);
    }
}
