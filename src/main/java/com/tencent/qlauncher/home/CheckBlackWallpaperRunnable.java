package com.tencent.qlauncher.home;

import android.content.Intent;

import com.tencent.qlauncher.wallpaper.v2.WallpaperThumbnailService;

final class CheckBlackWallpaperRunnable implements Runnable {
    final HomeScreenController owner;

    CheckBlackWallpaperRunnable(HomeScreenController owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            Intent intent = new Intent(this.owner.launcher, WallpaperThumbnailService.class);
            intent.putExtra("ex_wallpaper_type", "CHECK_BLACK_WALLPAPER");
            this.owner.launcher.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
