/*
 * A Runnable that scrolls the owning view's list to the playing row when show times are on, and
 * otherwise to the selected row.
 */
package com.tencent.yiya.view;

import android.annotation.SuppressLint;

import com.tencent.qlauncher.LauncherApp;

final class MovieListScrollTask implements Runnable {
	/**
	 *  将List滚动到当前位置
	 */
	
	final YiyaVidoMovieComposeView view;
	
	MovieListScrollTask(YiyaVidoMovieComposeView yiyaVidoMovieComposeView) {
		view = yiyaVidoMovieComposeView;
	}

	@SuppressLint("NewApi")
	@Override
	public final void run() {
		int position = view.showTimes ? view.playingPosition : view.selectedPosition;
		
		 // When the flag is set, setSelection jumps straight to the row. Otherwise the list
		 // scrolls smoothly to put the row at the top with offset 0, the newer call that the
		 // SuppressLint covers.
		 if (LauncherApp.sLessHoneycomb) {
	         view.listView.setSelection(position);
	     } else {
	         view.listView.smoothScrollToPositionFromTop(position, 0);
	     }
	}
}
