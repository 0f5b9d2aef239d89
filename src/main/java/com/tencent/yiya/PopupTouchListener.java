/*
 * Dismisses the popup when a touch lands outside it, and returns false so every touch still
 * reaches the popup's own handling.
 */
package com.tencent.yiya;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupTouchListener implements View.OnTouchListener {

	private final PopupWindow popup;
	
	PopupTouchListener(PopupWindow instance) {
		popup = instance;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
			popup.dismiss();

		return false;
	}

}
