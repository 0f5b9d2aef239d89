/*
 * Opens or selects a wallpaper cell when it is clicked. The cell's list index comes from its
 * wallpaper_subclass_index tag. In selection mode a click toggles that cell's selection on the
 * host. Otherwise it notifies the selection listener and starts either the group list for a
 * subclass page or the detail screen for the host's group at that index.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.wallpaper.v2.WallpaperDetailActivity;
import com.tencent.qlauncher.wallpaper.v2.WallpaperGroupListActivity;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;

import qrom.component.log.QRomLog;

final class WallpaperPageItemClickListener implements View.OnClickListener {
    final WallpaperPageView host;

    WallpaperPageItemClickListener(WallpaperPageView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Object indexObj = v.getTag(R.id.wallpaper_subclass_index);
        // Cells without an Integer tag are ignored.
        if (!(indexObj instanceof Integer)) {
            return;
        }
        int index = (Integer)indexObj;
        // An index past the end of the host's items is logged and the click is dropped.
        if (index >= this.host.items.size()) {
            QRomLog.e("WallpaperPageView", "OnItemClickListener item position error");
        } else {
            final WallpaperEntry data = (WallpaperEntry)this.host.items.get(index);
            
            if (this.host.selectionMode) {
                // In selection mode the clicked view is treated as a thumbnail cell, and its
                // current selection state decides whether to select or deselect it.
                WallpaperThumbnailItemView view = (WallpaperThumbnailItemView)v;
                if (!view.isThumbnailSelected()) {
                    this.host.selectImageByIndex(index);
                } else {
                    this.host.deselectImageByIndex(index);
                }
            } else {
                if (this.host.items == null) {
                    return;
                }
                if(data == null) {
                	return;
                }
                
                // onBeforeOpen runs before the activity is started.
                if (this.host.selectionListener != null) {
                    this.host.selectionListener.onBeforeOpen();
                }
                
                Intent intent = null;
                Activity parent = (Activity) this.host.getContext();
                // Subclass entries report a statistic and open a group list with the entry's id
                // and name. Other pages open the detail screen with the host's group id and the
                // clicked position.
                if(this.host.isSubclassPage) {
                    StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_507", String.valueOf(data.wallpaperId));
                    intent = new Intent(parent, WallpaperGroupListActivity.class);
                    intent.putExtra("pageType", "show_subclass_wallpaper");
                    intent.putExtra("groupId", data.wallpaperId);
                    intent.putExtra("groupName", data.name);
                } else {
                    intent = new Intent(parent, WallpaperDetailActivity.class);
                    intent.putExtra("groupId", this.host.groupId);
                    intent.putExtra("wallpaperPosition", index);
                }
                parent.startActivity(intent);
                // On low-end devices the transition animation is turned off.
                if (LauncherUtils.isLowEndDevice()) {
                    parent.overridePendingTransition(0, 0);
                }
            }
        }
    }
}
