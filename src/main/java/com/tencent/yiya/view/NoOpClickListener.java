/*
 * Click listener whose tap has no effect: the activity check runs but no branch acts, and the
 * third constructor argument is never stored.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.manager.YiyaManager;

public final class NoOpClickListener extends BaseClickListener {
	public NoOpClickListener(final YiyaManager manager, final String reason, final String config) {
		super(manager, reason);
	}

	public final void onClick(final View view) {
		if (!this.isActive(view)) {
		}
	}
}
