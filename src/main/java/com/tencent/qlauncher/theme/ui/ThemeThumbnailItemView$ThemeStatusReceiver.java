/*
 * Receiver tied to one thumbnail view that reacts to local "theme_status_broadcast" intents
 * carrying that view's theme id.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 主题状态变化的事件
 *
 */
public class ThemeThumbnailItemView$ThemeStatusReceiver extends BroadcastReceiver {

	final ThemeThumbnailItemView owner;

	public ThemeThumbnailItemView$ThemeStatusReceiver(ThemeThumbnailItemView thumbnailView) {
		this.owner = thumbnailView;
	}

	/**
	 * 事件处理
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("theme_status_broadcast".equals(action)) {
			int themeId = intent.getIntExtra("theme_id", 0);
			int status = intent.getIntExtra("download_status", -1);
			// Missing extras default to id 0 and status -1, and the status is narrowed to a byte.
			// The icon is refreshed only if the downloading flag flipped or the theme's status
			// changed since the last refresh.
			if (themeId == owner.themeItem.themeId) {
				boolean changed = owner.applyDownloadState((byte) status);
				if (changed || owner.lastStatus != owner.themeItem.status) {
					owner.lastStatus = owner.themeItem.status;
					owner.refreshStatus();
				}
			}
		}
	}
}
