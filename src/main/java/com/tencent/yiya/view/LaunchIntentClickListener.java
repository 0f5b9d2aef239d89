/*
 * Treats its text as an intent action: a tap on an active view builds an Intent from that string
 * and passes it to the manager's static launch method.
 */
package com.tencent.yiya.view;

import android.content.Intent;
import android.view.View;

import com.tencent.yiya.manager.YiyaManager;

public final class LaunchIntentClickListener extends BaseClickListener {
	public LaunchIntentClickListener(final YiyaManager manager, final String uri) {
		super(manager, uri);
	}

	@Override
	public final void onClick(final View view) {
		if (this.isActive(view)) {
			YiyaManager.launch(new Intent(this.text));
		}
	}
}
