/*
 * As an animation starts, marks the detail list selected and moves the selection to its last row,
 * so the newest message is in view.
 */
package com.tencent.qlauncher.preference;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ListSelectLastListener extends AnimatorListenerAdapter {

    final UserFeedback feedback;

    ListSelectLastListener(UserFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (feedback.detailList != null) {
            feedback.detailList.setSelected(true);
            // getCount() - 1 is the index of the last row; this requires an adapter to be set on
            // the list.
            feedback.detailList.setSelection(feedback.detailList.getAdapter().getCount() - 1);
        }
        super.onAnimationEnd(animation);
    }

}
