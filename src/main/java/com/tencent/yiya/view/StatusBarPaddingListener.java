/*
 * Keeps a view's top padding in step with the status bar when the visible window frame shrinks
 * below the screen height. The constructor adds the status bar height to the given padding and
 * registers for global layout. On each layout, a shorter frame shows the status bar and drops the
 * padding to the base value; once the frame is back to full height, the bar is hidden and base
 * plus bar height is restored.
 */
package com.tencent.yiya.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.qlauncher.home.Launcher;
import com.tencent.qube.display.DisplayHelper;

public final class StatusBarPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final Rect visibleFrame;
	private boolean keyboardShown;
	private final View targetView;
	/**
	 * Extra top padding added to the status bar height; 0 when the one-argument constructor is
	 * used.
	 */
	private final int basePaddingTop;

	public StatusBarPaddingListener(View view) {
		this(view, 0);
	}

	// 状态栏间距侦听
	public StatusBarPaddingListener(View view, int padding) {
		this.targetView = view;
		this.visibleFrame = new Rect();
		this.basePaddingTop = padding;
		final int statusBarHeight = DisplayHelper.getInstance().getStatusBarHeight();
		view.setPadding(view.getPaddingLeft(), statusBarHeight + padding, view.getPaddingRight(),
				view.getPaddingBottom());
		ViewTreeObserver obs = view.getViewTreeObserver();
		// Adding to a dead observer throws, so registration happens only while isAlive is true;
		// otherwise the initial padding is set but never adjusted.
		if (obs.isAlive()) {
			obs.addOnGlobalLayoutListener(this);
		}
	}
	
	public final void onGlobalLayout() {
		// The cast requires the target view's context to be the Launcher activity.
		Launcher activity = (Launcher) this.targetView.getContext();
		if ((activity != null) && (!activity.isDestroying())
				&& ((activity.getDragLayer().hasOpenFragment()) || (activity.getLauncherUI().isYiyaShowing()))) {
			this.targetView.getWindowVisibleDisplayFrame(visibleFrame);
			int visibleHeight = visibleFrame.height();
			// Example: with a screen height of 1920, a visible height of 1200 takes this branch,
			// while 1920 or 0 falls through to the restore check.
			if (visibleHeight != 0 && visibleHeight < DisplayHelper.getInstance().getScreenHeight()) {
				this.keyboardShown = true;
				DisplayHelper.getInstance();
				DisplayHelper.showStatusBar(targetView.getContext());
				this.targetView.setPadding(this.targetView.getPaddingLeft(), this.basePaddingTop,
						this.targetView.getPaddingRight(), this.targetView.getPaddingBottom());
			} else if (this.keyboardShown) {
				this.keyboardShown = false;
				DisplayHelper.getInstance();
				DisplayHelper.hideStatusBar(targetView.getContext());
				this.targetView.setPadding(this.targetView.getPaddingLeft(),
						this.basePaddingTop + DisplayHelper.getInstance().getStatusBarHeight(), this.targetView.getPaddingRight(),
						this.targetView.getPaddingBottom());
			}
		}
	}

}
