/*
 * Draws the folder's page indicator as a horizontally centred row of filled rectangles, one per
 * page, with the current page in the dark colour and every other page in the light one. Page
 * count, current page, rectangle size and spacing come from BaseView. Nothing is drawn when there
 * is one page or none.
 */
package com.tencent.qlauncher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.BaseView;

public class FolderIndicator extends BaseView {
    /**
     * Both colours are resolved once at construction, so they stay fixed for the life of the view.
     */
    private final int darkColor = getResources().getColor(R.color.folder_indicator_dark);
    private final int lightColor = getResources().getColor(R.color.folder_indicator_light);

    public FolderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onInitialize() {
    }

    @Override
    public final void drawIndicator(Canvas canvas) {
        int count = getPageCount();
        int width = getWidth();
        int height = getHeight();
        int indicatorWidth = getIndicatorWidth();
        int indicatorHeight = getIndicatorHeight();
        int padding = itemSpacing;
        int current = getCurrentPage();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if (count > 1) {
            // center the row of indicators in the view
            int left = (width - ((indicatorWidth * count) + padding * (count - 1))) / 2;
            int top = (height - indicatorHeight) / 2;
            for (int i = 0; i < count; ++i) {
                if (i == current) {
                    paint.setColor(darkColor);
                } else {
                    paint.setColor(lightColor);
                }
                canvas.drawRect(left + ((indicatorWidth + padding) * i), top,
                        left + ((indicatorWidth + padding) * i) + indicatorWidth, top + indicatorHeight, paint);
            }
        }
    }
}
