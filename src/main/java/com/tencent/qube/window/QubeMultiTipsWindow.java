/*
 * Shows the multi-tips layout as a fullscreen dialog with a transparent window background. The
 * layout is pinned to the bottom of the screen with 48 px side margins and a 42 px bottom margin.
 */
package com.tencent.qube.window;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;

public class QubeMultiTipsWindow extends QubeWindow {	
	private View tipsView = null;
	private View.OnClickListener clickListener = new TipsClickListener(this);
	
	public QubeMultiTipsWindow(Context context) {
		super(context,R.style.dialog_fullscreen);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		tipsView = View.inflate(context, R.layout.browser_multi_tips_dialog, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(48, 0, 48, 42);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addContentView(tipsView, layoutParams);
		((View)tipsView.getParent()).setOnClickListener(clickListener);
		tipsView.findViewById(R.id.multi_tips_full_closeAll).setOnClickListener(clickListener);
	}
}
