package com.tencent.qlauncher.widget.v2;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.qlauncher.home.ItemTransform;

final class FolderAnimatorListener implements AnimatorUpdateListener {
    final float startX;
    final ItemTransform target;
    final float startY;
    final LauncherFolderView folderView;

    FolderAnimatorListener(LauncherFolderView folder, float startX, ItemTransform transform, float startY) {
        this.folderView = folder;
        this.startX = startX;
        this.target = transform;
        this.startY = startY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animated value must be a Float fraction. Position moves linearly from the start
        // point to target, and scale moves from 1 to target.scale. For example, startX 0, target.x
        // 100 and fraction 0.25 give x 25.
        float fraction = ((Float) animator.getAnimatedValue()).floatValue();
        folderView.iconTransform.translateX = (startX + (target.translateX - startX) * fraction);
        folderView.iconTransform.translateY = (startY + (target.translateY - startY) * fraction);
        folderView.iconTransform.scale = (1.0F + (target.scale - 1.0F) * fraction);
        folderView.invalidate();
    }
}
