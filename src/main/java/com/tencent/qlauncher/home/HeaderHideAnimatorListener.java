/*
 * Hides the header bar once its hide animation ends; INVISIBLE rather than GONE keeps the bar's
 * layout space reserved.
 */
package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import android.view.View;

final class HeaderHideAnimatorListener extends AnimatorListenerAdapter
{
    LauncherHeaderBar bar;

    HeaderHideAnimatorListener(LauncherHeaderBar bar)
    {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        bar.setVisibility(View.INVISIBLE);
    }
}
