/*
 * Content observer that, on any change delivered through the given handler, redraws the widget's
 * clock digits by calling updateTime(null) on its weatherView.
 */
package com.tencent.qlauncher.widget.clock;

import android.database.ContentObserver;
import android.os.Handler;

final class ClockObserver extends ContentObserver {
	final LauncherClockWidget widget;

	public ClockObserver(LauncherClockWidget widget, Handler handler) {
		super(handler);
		this.widget = widget;
	}

	@Override
	public final void onChange(boolean selfChange) {
		widget.weatherView.updateTime(null);
	}
}
