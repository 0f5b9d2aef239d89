/*
 * Runnable that scrolls the layout's list to its stored position, jumping with setSelection before
 * Honeycomb and scrolling smoothly to the top otherwise; a negative position leaves the list
 * alone.
 */
package com.tencent.yiya.view;

import com.tencent.qlauncher.LauncherApp;

final class ScrollToPositionTask implements Runnable {
	final YiyaVideoListLayout layout;

	ScrollToPositionTask(final YiyaVideoListLayout layout) {
		super();
		this.layout = layout;
	}

	public final void run() {
		if (this.layout.position >= 0) {
			if (LauncherApp.sLessHoneycomb) {
				this.layout.listView.setSelection(this.layout.position);
				return;
			}
			this.layout.listView.smoothScrollToPositionFromTop(this.layout.position, 0);
		}
	}
}
