/*
 * Makes the header bar visible as soon as its show animation starts, so the bar is on screen while
 * it animates in.
 */
package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import android.view.View;

final class HeaderShowAnimatorListener extends AnimatorListenerAdapter
{
    LauncherHeaderBar bar;

    HeaderShowAnimatorListener(LauncherHeaderBar bar)
    {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        bar.setVisibility(View.VISIBLE);
    }
}
