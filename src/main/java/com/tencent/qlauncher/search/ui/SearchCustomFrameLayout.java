/*
 * Abstract frame for the search screens that draws with bitmap filtering and dithering turned on
 * and creates a SearchSceneView for subclasses.
 */
package com.tencent.qlauncher.search.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.yiya.view.SearchSceneView;

public abstract class SearchCustomFrameLayout extends FrameLayout {

	protected SearchSceneView sceneView = null;

	/**
	 * Clears no paint flags and sets filtering and dithering.
	 */
	private final DrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

	public SearchCustomFrameLayout(Context context) {
		super(context);
		sceneView = new SearchSceneView();
	}

	public SearchCustomFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		sceneView = new SearchSceneView();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		// Subclass content is drawn before the children, so it sits beneath them.
		drawContent(canvas);
		super.dispatchDraw(canvas);
	}

	protected abstract void drawContent(Canvas canvas);

}
