/*
 * Forwards a long press on a wallpaper thumbnail to the host's selection listener, and consumes
 * the event only when it was actually delivered.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.view.View;

import com.tencent.qlauncher.R;

import qrom.component.log.QRomLog;

final class WallpaperPageItemLongClickListener implements View.OnLongClickListener {
    final WallpaperPageView host;

    WallpaperPageItemLongClickListener(WallpaperPageView host) {
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View v) {
        int position = -1;
        boolean consumeEvent = false;
        
        // A missing or non-Integer tag throws here. The error is logged and the event is left
        // unconsumed.
        try {
            position = (Integer)v.getTag(R.id.wallpaper_subclass_index);
        } catch (Exception e) {
            QRomLog.e("WallpaperPageView", "OnItemLongClickListener item position error");
            return false;
        }

        // The event is consumed only when all three hold: the view is a thumbnail cell, long press
        // is enabled on the host, and a listener is set.
        if (v instanceof WallpaperThumbnailItemView) {
            WallpaperThumbnailItemView view = (WallpaperThumbnailItemView)v;
            if (this.host.longPressEnabled) {
                if (this.host.selectionListener != null) {
                    this.host.selectionListener.onItemLongClick(view, position);
                    consumeEvent = true;
                }
            }
        }
        return consumeEvent;
    }
}
