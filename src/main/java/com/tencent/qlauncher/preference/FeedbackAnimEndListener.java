/*
 * Listens for the end of a feedback screen animation and only passes the event to the adapter base
 * class, with no behaviour of its own.
 */
package com.tencent.qlauncher.preference;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FeedbackAnimEndListener extends AnimatorListenerAdapter {

    final UserFeedback feedback;

    FeedbackAnimEndListener(UserFeedback feedback) {
        this.feedback = feedback;
    }
    
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

}
