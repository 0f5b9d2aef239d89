package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Intent;

/** Told what the wallpaper pick pop-up chose, or that it was dismissed. */
public interface WallpaperSelectListener {
    void onIntentSelected(Intent intent);

    void onDismiss();
}
