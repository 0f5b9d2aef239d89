/*
 * Draws a row of page dots centred across the view's width at its top edge, using the light bitmap
 * at the selected position and the dark bitmap elsewhere. The bitmaps and the gap are loaded once
 * in the constructor. setSelection() stores the index and count and redraws; nothing is drawn
 * until it has set a count above zero.
 */
package com.tencent.qlauncher.resolver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qube.memory.MemoryEngine;

/**
 * 适用于默认Launcher分类解决
 *
 */
public class GuideFrameIndicator extends View {
	/** 已选择的item */
	private int selectedIndex;
	/** 总item数目 */
	private int count;
	/** Indicator高亮显示图像 */
	private Bitmap lightBitmap;
	/** Indicator暗色显示图像 */
	private Bitmap darkBitmap;
	/** Indicator item间的间隔像素 */
	private int gap;
	/** 画笔 */
	private Paint paint = new Paint();

	public GuideFrameIndicator(Context context)
	{
		super(context);
		loadResources(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (count > 0)
		{
			// Centres the row using the light bitmap's width, for example width 300, count 2, dot
			// 20 and gap 10 give (300 - 40 - 10) / 2 = 125 as the first dot's left edge.
			int startX = (getWidth() - count * lightBitmap.getWidth() - (count - 1) * gap) / 2;

			for (int i = 0; i < count; i++)
			{
				if (i == selectedIndex)
				{
					canvas.drawBitmap(lightBitmap, startX + i *
					(lightBitmap.getWidth() + gap), 0, paint);
				}
				else // 非已选择的item，使用暗色的小圆点
				{
					canvas.drawBitmap(darkBitmap, startX + i *	(darkBitmap.getWidth() + gap), 0, paint);
				}
			}
		}
	}

	/**
	 * 改变小圆点的选择状态
	 */
	public final void setSelection(int index, int count)
	{
		// An index not below count, or a count of zero or less, is ignored and the earlier
		// selection and count stay in place.
		if (index < count && count > 0)
		{
			selectedIndex = index;
			this.count = count;

			invalidate();
		}
	}

	public final int getIndicatorHeight()
	{
		// Layout code uses this as the indicator's height, so it needs the bitmaps loaded by the
		// constructor.
		return lightBitmap.getHeight();
	}

	private void loadResources(Context context)
	{
		lightBitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_resolver_indicator_item_light);
		darkBitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_resolver_indicator_item_dark);
		gap = getResources().getDimensionPixelSize(R.dimen.theme_detail_indicator_gap);

		paint.setStyle(Paint.Style.FILL);
	}
}
