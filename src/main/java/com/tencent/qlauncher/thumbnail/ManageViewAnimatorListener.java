/*
 * Brackets an animation of the thumbnail manage view. At start it clears the background, attaches
 * the given thumbnail, adds the view as a launcher overlay and sets the shared animating flag. At
 * end it finishes the animation, hides the hover thumbnail's delete button and clears the flag.
 */
package com.tencent.qlauncher.thumbnail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ManageViewAnimatorListener extends AnimatorListenerAdapter
{
    final ThumbnailManageView manageView;
    final Thumbnail thumbnail;

    ManageViewAnimatorListener(final ThumbnailManageView thumbnailManageView, final Thumbnail thumbnail)
    {
        super();
        this.manageView = thumbnailManageView;
        this.thumbnail = thumbnail;
    }

    @Override
    public final void onAnimationEnd(final Animator animator)
    {
        final ThumbnailManageView thumbnailManageView = this.manageView;
        thumbnailManageView.finishAnimation();
        thumbnailManageView.hoverThumbnail.hideDelete();
        thumbnailManageView.animating = false;
    }

    @Override
    public final void onAnimationStart(final Animator animator)
    {
        this.manageView.setBackgroundColor(0);
        this.manageView.attachThumbnail(this.thumbnail);
        this.manageView.launcher.getLauncherUI().addOverlay(this.manageView);
        this.manageView.animating = true;
    }
}
