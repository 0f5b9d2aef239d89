/*
 * Searches in the background for images under the first Uri, after first showing the fragment's
 * progress view. When the search is done, the result list is grouped by the fragment and handed to
 * the gallery view. Results are applied only if the progress view is still visible at that point.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.net.Uri;
import android.view.View;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

import java.util.LinkedHashMap;
import java.util.List;

import qrom.component.log.QRomLog;

final class WallpaperSearchTask extends CompatAsyncTask {

	final WallpaperGalleryFragment fragment;

	WallpaperSearchTask(final WallpaperGalleryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		return searchImages(((Uri[]) params));
	}

	@Override
	protected final void onPostExecute(final Object result) {
		updateResults((List) result);
	}

	private void updateResults(final List list) {
		if (fragment.searchHandler != null) {
            // Drops any pending message 0 on the fragment's search handler once the search has
            // finished.
            fragment.searchHandler.removeMessages(0);
        }

        // If the progress view was hidden in the meantime, the results are discarded.
        if (fragment.progressView != null &&
                fragment.progressView.getVisibility() == View.VISIBLE) {
            fragment.showSearchProgress(false);
            final LinkedHashMap res = fragment.addList2Domain(list);
			fragment.imageGroups = res;
			fragment.galleryView.setImageGroups(res, fragment);
		}
	}

    @Override
    protected final void onPreExecute() {
        fragment.showSearchProgress(true);
    }

	private List searchImages(final Uri... params) {
		QRomLog.trace("WallpaperGalleryFragment", "search image doingbackground");
        // Only the first Uri is used; an empty array would throw here.
        return fragment.searchImage(params[0]);
	}
}
