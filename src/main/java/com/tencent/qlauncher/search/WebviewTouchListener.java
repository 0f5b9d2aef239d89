/*
 * Reports web view touches to the activity: a down event passes the view to handleTouchDown, and
 * up and outside events call handleTouchUp. It always returns false, so the view still handles
 * every event itself.
 */
package com.tencent.qlauncher.search;

import android.view.MotionEvent;
import android.view.View;

final class WebviewTouchListener implements View.OnTouchListener {
	final SearchWebviewActivity activity;

	WebviewTouchListener(SearchWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.activity.handleTouchDown(v);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
			this.activity.handleTouchUp();
			break;

		default:
			break;
		}
		return false;
	}

}
