package com.tencent.qlauncher.widget.v2;

import android.graphics.drawable.Drawable;

/**
 * Follows the wallpaper swap animation: its start, each new frame of the animated drawable, and
 * its end.
 */
public interface WallpaperAnimationListener {

    void onAnimationStart();

    void onDrawableUpdate(Drawable drawable);

    void onAnimationEnd();
}
