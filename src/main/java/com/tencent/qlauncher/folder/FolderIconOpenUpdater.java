/*
 * Per-frame update that grows the folder icon's scale with the animated value and redraws the cell
 * layout.
 */
package com.tencent.qlauncher.folder;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class FolderIconOpenUpdater implements AnimatorUpdateListener {

    final FolderIconAnimator icon;

    FolderIconOpenUpdater(FolderIconAnimator icon) {
        this.icon = icon;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float scaleFactor = (Float)animation.getAnimatedValue();
        // The scale is 1 + 0.15 × value: value 0 gives 1.0, value 0.5 gives 1.075, and value 1
        // gives 1.15.
        icon.scale = 1.0f + .150f * scaleFactor;
        if (icon.cellLayout != null) {
            icon.cellLayout.invalidate();
        }
    }

}
