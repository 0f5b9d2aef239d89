package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Intent;
import android.content.pm.ResolveInfo;

/** One entry of the wallpaper pick pop-up: the intent to start and the activity that handles it. */
final class IntentItem {
    final WallpaperSelectPopView owner;
    Intent intent;
    ResolveInfo resolveInfo;

    IntentItem(WallpaperSelectPopView owner) {
        this.owner = owner;
    }
}
