/*
 * Moves the feedback screen's view flipper to the next page when the outgoing animation ends or is
 * cancelled, then starts the incoming animator set. busy is raised on start and cleared only after
 * the flip. The flipped flag keeps a cancel and its following end from flipping twice.
 */
package com.tencent.qlauncher.preference;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.tencent.qlauncher.compatibility.view.ViewHelper;

final class FlipNextAnimListener extends AnimatorListenerAdapter {

    final UserFeedback feedback;
    final AnimatorSet animatorSet;

    /**
     * Reset on each start and set by whichever of cancel or end comes first, because a cancelled
     * animator also receives onAnimationEnd.
     */
    private boolean flipped;

    FlipNextAnimListener(UserFeedback feedback, AnimatorSet set) {
        this.feedback = feedback;
        this.animatorSet = set;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!flipped && feedback.viewFlipper != null) {
            flipped = true;
            feedback.viewFlipper.showNext();
            animatorSet.start();
            // If viewFlipper is null no flip happens and busy stays true.
            feedback.busy = false;
        }
         ViewHelper.removeAnim(feedback.feedbackContainer);
         super.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        feedback.busy = true;
        flipped = false;
         super.onAnimationStart(animation);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
         super.onAnimationCancel(animation);
         // Same flip as in onAnimationEnd; when the end callback follows, flipped already blocks a
         // second showNext.
         if (!flipped && feedback.viewFlipper != null) {
             flipped = true;
             feedback.viewFlipper.showNext();
             animatorSet.start();
             feedback.busy = false;
         }
         ViewHelper.removeAnim(feedback.feedbackContainer);
    }

}
