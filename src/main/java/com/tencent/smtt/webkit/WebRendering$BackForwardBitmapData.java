/*
 * Plain holder for a back/forward bitmap request (size, pixel config, history index, which outputs
 * are wanted) and its outcome flag and page data.
 */
package com.tencent.smtt.webkit;

import android.graphics.Bitmap;

class WebRendering$BackForwardBitmapData {
	@SuppressWarnings("unused")
	boolean reqBitmap;
	boolean reqScrollPoint;
	boolean result;

	int reqBitmapWidth;
	int reqBitmapHeight;
	Bitmap.Config reqBitmapConfig;
	int reqHistoryIndex;
	WebView$HistoryPageData resultData;
}
