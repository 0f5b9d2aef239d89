/*
 * Handles a tap on a greeting that carries an action type by sending the request itself rather
 * than selecting the item. It stops listening, marks the view clicked and optionally shows the
 * greeting tip plus suffix. It then flags the manager as handled and refreshes it before sending a
 * greeting message built from the text, the current key and the action type.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.SecretWordChecker;

import qrom.component.log.QRomLog;

public final class GreetingWithTipClickListener extends BaseClickListener {
	protected int actionType;
	protected String greetingSuffix;

	public GreetingWithTipClickListener(final YiyaManager manager, final String word, final int actionType) {
		super(manager, word);
		this.greetingSuffix = null;
		this.actionType = actionType;
	}

	public GreetingWithTipClickListener(final YiyaManager manager, final String word, final int actionType, final boolean showTip, final String greetingSuffix) {
		super(manager, word, true);
		this.greetingSuffix = null;
		this.actionType = actionType;
		this.greetingSuffix = greetingSuffix;
	}

	public final void onClick(final View view) {
		if (this.isActive(view)) {
			QRomLog.d("1111", "on click");
			this.manager.stopListening();
			this.markClicked(view);
			if (this.showTip) {
				final StringBuilder builder = new StringBuilder(this.manager.context.getResources().getString(R.string.yiya_greeting_click_tip));
				builder.append(this.greetingSuffix);
				this.manager.getUiManager().show(builder.toString(), 0);
			}
			// The handled flag and refresh come first, so the manager's state is updated before
			// the greeting message is queued with a zero delay.
			this.manager.setHandled(true);
			this.manager.refresh();
			this.manager.sendMessage(5, SecretWordChecker.createGreetingMessage(this.text, this.manager.getCurrentKey(), this.actionType, 0), 0L);
		}
	}
}
