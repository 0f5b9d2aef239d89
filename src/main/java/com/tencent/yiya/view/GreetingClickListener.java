/*
 * Handles a tap on a greeting item: when the tip flag is set it shows the greeting tip followed by
 * the suffix, then stops listening and selects the item's text through the manager.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;

public final class GreetingClickListener extends BaseClickListener {
	protected String greetingSuffix;

	public GreetingClickListener(final YiyaManager manager, final String word) {
		super(manager, word);
		this.greetingSuffix = null;
	}

	public GreetingClickListener(final YiyaManager manager, final String word, final boolean showTip, final String greetingSuffix) {
		super(manager, word, true);
		this.greetingSuffix = null;
		this.greetingSuffix = greetingSuffix;
	}

	public final void onClick(final View view) {
		if (this.isActive(view)) {
			if (this.showTip) {
				final StringBuilder builder = new StringBuilder(this.manager.context.getResources().getString(R.string.yiya_greeting_click_tip));
				// StringBuilder.append writes a null suffix as the literal text "null", so the
				// suffix is expected to be set whenever the tip is shown.
				builder.append(this.greetingSuffix);
				this.manager.getUiManager().show(builder.toString(), 0);
			}
			this.manager.stopListening();
			this.manager.selectItem(this.text);
		}
	}
}
