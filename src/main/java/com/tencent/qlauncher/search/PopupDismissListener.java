/*
 * Forwards each dismissal of a popup window to the activity's dismissPopup method.
 */
package com.tencent.qlauncher.search;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final SearchWebviewActivity activity;

	PopupDismissListener(SearchWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		this.activity.dismissPopup();
	}

}
