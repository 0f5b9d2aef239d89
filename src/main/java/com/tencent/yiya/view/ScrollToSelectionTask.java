/*
 * Runnable that scrolls the compose view's list to the selected index when times are shown, or to
 * the default index otherwise.
 */
package com.tencent.yiya.view;

import android.annotation.SuppressLint;

import com.tencent.qlauncher.LauncherApp;

final class ScrollToSelectionTask implements Runnable {
	final YiyaVidoMovieComposeView view;

	ScrollToSelectionTask(final YiyaVidoMovieComposeView view) {
		super();
		this.view = view;
	}

	@SuppressLint({ "NewApi" })
	@Override
	public final void run() {
		int position;
		if (this.view.showTimes) {
			position = this.view.selectedIndex;
		} else {
			position = this.view.defaultIndex;
		}
		// smoothScrollToPositionFromTop requires API 11, so pre-Honeycomb devices take the plain
		// setSelection jump; the lint suppression covers the newer call.
		if (LauncherApp.sLessHoneycomb) {
			this.view.listView.setSelection(position);
		} else {
			this.view.listView.smoothScrollToPositionFromTop(position, 0);
		}
	}
}
