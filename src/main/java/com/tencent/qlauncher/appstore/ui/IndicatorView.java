/*
 * Draws a row of banner page dots: a highlighted bitmap at the selected index and a plain bitmap
 * for the rest, spaced by a padding gap. setSelectedIndex sets the count and selection and
 * triggers a redraw. getContentWidth and getIndicatorHeight report the row's size for layout.
 */
package com.tencent.qlauncher.appstore.ui;

import com.tencent.qube.memory.MemoryEngine;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qlauncher.R;

final class IndicatorView extends View {
    private Paint paint;
    private int selectedIndex;
    private int count;
    private Bitmap selectedBitmap;
    private Bitmap normalBitmap;
    private int padding;
    final AppStoreBannerView bannerView;

    private IndicatorView(AppStoreBannerView bannerView, Context context, AttributeSet attrs) {
        super(context, null);
        this.paint = new Paint();
        this.bannerView = bannerView;
        this.loadResources();
    }

    public IndicatorView(AppStoreBannerView bannerView, Context context) {
        this(bannerView, context, null);
    }

    private void loadResources() {
        this.selectedBitmap = MemoryEngine.getInstance().decodeResource(this.getResources(), R.drawable.launcher_wallpaper_topic_indicator_light);
        this.normalBitmap = MemoryEngine.getInstance().decodeResource(this.getResources(), R.drawable.launcher_wallpaper_topic_indicator_dark);
        this.padding = this.getResources().getDimensionPixelSize(R.dimen.wallpaper_topicview_indicator_padding_gap);
    }

    public final void setSelectedIndex(int index, int total) {
        // Calls with total 0 or below, or with an index at or past total, are ignored and keep the
        // last state. A negative index is accepted and then highlights no dot.
        if (total > 0 && index < total) {
            this.selectedIndex = index;
            this.count = total;
            this.invalidate();
        }
    }

    public final int getContentWidth() {
        // The width uses the selected bitmap's width for every dot. For example, 4 dots of width
        // 10 with padding 6 give 4*10 + 3*6 = 58.
        return this.count <= 0 ? 0 : this.count * this.selectedBitmap.getWidth() + (this.count - 1) * this.padding;
    }

    public final int getIndicatorHeight() {
        return this.selectedBitmap.getHeight();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.count > 0) {
            for (int i = 0; i < this.count; ++i) {
                if (i == this.selectedIndex) {
                    // Each dot's x is i times the selected bitmap's width plus padding, so both
                    // bitmaps share the same step.
                    canvas.drawBitmap(this.selectedBitmap, (float) ((this.selectedBitmap.getWidth() + this.padding) * i), 0.0F, this.paint);
                } else {
                    canvas.drawBitmap(this.normalBitmap, (float) ((this.selectedBitmap.getWidth() + this.padding) * i), 0.0F, this.paint);
                }
            }

        }
    }
}
