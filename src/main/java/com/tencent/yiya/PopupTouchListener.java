package com.tencent.yiya;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {

	private final VoicePopup popup;
	
	PopupTouchListener(VoicePopup instance) {
		popup = instance;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returns false so the touch still gets its normal handling after dismissal.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
			popup.dismiss();

		return false;
	}

}
