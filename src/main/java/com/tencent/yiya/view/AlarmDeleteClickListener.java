/*
 * Handles the delete dialog's cancel button by asking the adapter's AlarmFragment to dismiss that
 * dialog, deleting nothing.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.view.View.OnClickListener;

final class AlarmDeleteClickListener implements OnClickListener {

	final AlarmCursorAdapter holder;
	
	AlarmDeleteClickListener(AlarmCursorAdapter holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		holder.fragment.dismissDeleteDialog();
	}
	
}
