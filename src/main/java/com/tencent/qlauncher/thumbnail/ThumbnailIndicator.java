/*
 * Draws left and right arrow bitmaps on the thumbnail pager. The left arrow shows whenever the
 * current page is not the first, and the right arrow whenever it is not the last. Both bitmaps are
 * decoded once per view and freed by recycle; after that, drawing skips them.
 */
package com.tencent.qlauncher.thumbnail;

import com.tencent.qube.memory.MemoryEngine;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.BaseView;

public class ThumbnailIndicator extends BaseView {

    /**
     * Decoded when the view is constructed. Once recycled, they are not decoded again for this
     * view, so the arrows stay hidden.
     */
    private final Bitmap rightBitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_screen_manage_right);
    private final Bitmap leftBitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.launcher_screen_manage_left);

    public ThumbnailIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void drawIndicator(Canvas canvas) {
        int count = getPageCount();
        int current = getCurrentPage();
        int width = this.getWidth();
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();

        if (count == 0) {
            return;
        }
        int indHeight = 0;
        // The right arrow is positioned so that its right edge meets the right padding.
        int indWidth = width - paddingRight;

        if ((current != 0) && (!this.leftBitmap.isRecycled())) {
            canvas.drawBitmap(this.leftBitmap, 0, indHeight, this.paint);
        }

        // count becomes the last page index. For example, with 4 pages and current page 3, the
        // right arrow is not drawn.
        count--;

        if ((count != current)  && (!this.rightBitmap.isRecycled())) {
            canvas.drawBitmap(this.rightBitmap, indWidth - this.rightBitmap.getWidth(), indHeight, this.paint);
        }
    }

    @Override
    public final void recycle() {
        recycleBitmap(this.leftBitmap);
        recycleBitmap(this.rightBitmap);
    }

    private static void recycleBitmap(Bitmap bitmap) {
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
    }
}
