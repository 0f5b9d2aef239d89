package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.compat.animation.Animation3;
import com.tencent.qlauncher.compat.animation.AnimationUpdateListener;

final class FolderIconCloseUpdater implements AnimationUpdateListener {

    final FolderIconAnimator icon;

    FolderIconCloseUpdater(FolderIconAnimator icon) {
        this.icon = icon;
    }

    @Override
    public final void onAnimationUpdate(Animation3 animation) {
        float scaleFactor = (Float)animation.getAnimatedValue();
        // Inverted so the scale runs from 1.15 back to 1.0. An overshoot of 1.1 gives 0.985.
        scaleFactor = 1.0f - scaleFactor;
        icon.scale = 1.0f + .150f * scaleFactor;
        if (icon.cellLayout != null) {
            icon.cellLayout.invalidate();
        }
    }

}
