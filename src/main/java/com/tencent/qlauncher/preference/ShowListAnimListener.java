/*
 * When the list animation starts, marks the list selected and scrolls to the last row, index count
 * minus one. Nothing happens when there is no list view.
 */
package com.tencent.qlauncher.preference;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ShowListAnimListener extends AnimatorListenerAdapter {
    final UserFeedback owner;

    ShowListAnimListener(UserFeedback userFeedback) {
        this.owner = userFeedback;
    }

    @Override
    public final void onAnimationStart(Animator animation2) {
        if (this.owner.listView != null) {
            this.owner.listView.setSelected(true);
            this.owner.listView.setSelection(this.owner.listView.getAdapter().getCount() - 1);
        }
        super.onAnimationEnd(animation2);
    }
}
