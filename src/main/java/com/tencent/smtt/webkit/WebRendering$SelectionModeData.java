/*
 * Carries a selection start point and two input-method flags into the enter-selection-mode
 * message.
 */
package com.tencent.smtt.webkit;

import android.graphics.Point;

class WebRendering$SelectionModeData {
	Point mPoint;
	boolean mFromInputMethod;
	boolean mByInputMethod;
	final WebRendering rendering;

	public WebRendering$SelectionModeData(WebRendering rendering) {
		this.rendering = rendering;
	}

}
