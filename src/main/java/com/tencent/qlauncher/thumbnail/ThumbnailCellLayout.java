/*
 * A CellLayout whose cells are sized to ThumbnailManageView's preview width and height; all three
 * constructors chain into the third, which sets that size after the base setup.
 */
package com.tencent.qlauncher.thumbnail;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qlauncher.home.CellLayout;

public class ThumbnailCellLayout extends CellLayout{

	public ThumbnailCellLayout(Context context) {
		this(context, null);
	}

	public ThumbnailCellLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ThumbnailCellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The preview size is read here at construction, after super() has run.
		cellWidth=ThumbnailManageView.mPreviewWidth;
		cellHeight=ThumbnailManageView.mPreviewHeight;
		
	}
}
