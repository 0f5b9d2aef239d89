/*
 * Moves the feedback view flipper back to the previous page when the detail animation ends or is
 * cancelled, starts the incoming animator set and clears busy. Both paths remove the animation
 * from the detail layout. Only a normal end also asks the manager for newer replies.
 */
package com.tencent.qlauncher.preference;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.tencent.qlauncher.compatibility.view.ViewHelper;

final class FlipPreviousAnimListener extends AnimatorListenerAdapter {

    final UserFeedback feedback;
    final AnimatorSet animatorSet;
    /**
     * Set by cancel so that the onAnimationEnd arriving after a cancel returns early and does not
     * call showPrevious a second time.
     */
    private boolean cancelled;

    FlipPreviousAnimListener(UserFeedback feedback, AnimatorSet set) {
        this.feedback = feedback;
        animatorSet = set;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (cancelled) {
            super.onAnimationEnd(animation);
            return;
        }
        if (feedback.viewFlipper != null) {
            feedback.viewFlipper.showPrevious();
            animatorSet.start();
            // A plain, untagged detail request; a cancelled animation flips back without sending
            // one.
            UserFeedbackManager.getInstance().sendDetailRequest(false);
            feedback.busy = false;
        }
        ViewHelper.removeAnim(feedback.detailLayout);
        super.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        cancelled = false;
        feedback.busy = true;
        super.onAnimationStart(animation);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
        if (feedback.viewFlipper != null) {
            feedback.viewFlipper.showPrevious();
            animatorSet.start();
            feedback.busy = false;
        }
        ViewHelper.removeAnim(feedback.detailLayout);
        super.onAnimationCancel(animation);
    }

}
