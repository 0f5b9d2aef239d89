/*
 * Per-frame update that shrinks the folder icon's scale back toward 1 and redraws its cell layout.
 */
package com.tencent.qlauncher.folder;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class FolderIconCloseUpdater implements AnimatorUpdateListener {

    final FolderIconAnimator icon;

    FolderIconCloseUpdater(FolderIconAnimator icon) {
        this.icon = icon;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float scaleFactor = (Float)animation.getAnimatedValue();
        // The value is inverted, so the icon goes back from 1.15 to 1.0: value 0 gives 1.15, value
        // 0.5 gives 1.075, and value 1 gives 1.0.
        scaleFactor = 1.0f - scaleFactor;
        icon.scale = 1.0f + .150f * scaleFactor;
        if (icon.cellLayout != null) {
            icon.cellLayout.invalidate();
        }
    }

}
