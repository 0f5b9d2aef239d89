/*
 * Click handler that forwards a click to the host page callback's onRetry, and does nothing while
 * no callback is registered.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.view.View;

final class WallpaperPageActionListener implements View.OnClickListener {
    final WallpaperPageView host;

    WallpaperPageActionListener(WallpaperPageView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (this.host.callback != null) {
            this.host.callback.onRetry();
        }
    }
}
