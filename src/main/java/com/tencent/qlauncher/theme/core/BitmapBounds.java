package com.tencent.qlauncher.theme.core;

import android.graphics.Rect;

/**
 * Result of ThemeIconUtils.detectIconBounds: the visible (non-transparent) part of an icon bitmap
 * and whether that part is a filled square.
 */
public final class BitmapBounds {
	/** Bounds of the visible pixels, in bitmap coordinates. */
	public final Rect rect = new Rect();
	/** True when the visible part is about square and almost fully opaque. */
	public boolean square;
}
