/*
 * Builds one detail fragment per wallpaper in the activity's list for a view pager. The page count
 * and each page's entry are read from activity.wallpapers each time they are needed.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;

final class WallpaperPagerAdapter extends FragmentPagerAdapter {
	final WallpaperDetailActivity activity;

	public WallpaperPagerAdapter(WallpaperDetailActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		String previewUrl = null;
		WallpaperEntry wallpaperEntry = null;
		// An empty or null list gives a fragment with no entry and no URL. getCount returns 0 in
		// that case, though.
		if ((activity.wallpapers == null) || (activity.wallpapers.isEmpty())) {
			wallpaperEntry = null;
		} else {
			wallpaperEntry = activity.wallpapers.get(position);
		}

		WallpaperEntry entry = wallpaperEntry;
		// An entry with an empty protoUrl gets a null image URL. In preview mode previewUrl is
		// used even if it is empty. Otherwise previewUrl is preferred and protoUrl is the
		// fallback.
		if ((entry != null) && (!TextUtils.isEmpty(entry.protoUrl))) {
			if (activity.isPreviewMode())
				previewUrl = entry.previewUrl;
			else if (!TextUtils.isEmpty(entry.previewUrl))
				previewUrl = entry.previewUrl;
			else
				previewUrl = entry.protoUrl;
		}

		WallpaperDetailFragment fragment = WallpaperDetailFragment.newInstance(previewUrl);
		fragment.setEntry(entry);

		return fragment;
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public int getCount() {
		return activity.wallpapers == null ? 0 : activity.wallpapers.size();
	}
}
