/*
 * Forwards a click to the host list's handleClick with false as the second argument, but only
 * while the host reports it can handle clicks.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.view.View;

final class OnlineWallpaperClickListener implements View.OnClickListener {
    final OnlineWallpaperListView host;

    OnlineWallpaperClickListener(OnlineWallpaperListView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (this.host.canHandleClick()) {
            this.host.handleClick(view, false);
        }
    }
}
