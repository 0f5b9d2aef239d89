/*
 * Draws five stars side by side from one precomputed path: each star is painted grey, then gold is
 * painted over it up to the rating. Stars are starSize square with gap pixels between them.
 * onMeasure is not overridden, so callers size the view with getStarsWidth and getStarsHeight.
 */
package com.tencent.qlauncher.appstore.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five rating stars drawn as paths: whole stars filled, the last one filled to the fraction of the
 * rating (0..5), the rest outlined. The callers size the view with getStarsWidth/getStarsHeight.
 */
public class AppStoreStarView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int gap;
    private double rating;

    public AppStoreStarView(Context context) {
        this(context, null);
    }

    public AppStoreStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (12 * density);
        gap = (int) (2 * density);
        fillPaint.setColor(0xffffb400);
        emptyPaint.setColor(0xffcccccc);
        // Ten points alternate between outer radius 0.5 times starSize and inner radius 0.2 times
        // starSize, 36 degrees apart, starting at the top. y is subtracted because screen y grows
        // downward. At density 2, starSize is 24 and the first point is (12, 0).
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = (i % 2 == 0 ? 0.5f : 0.2f) * starSize;
            float x = starSize / 2f + (float) (r * Math.cos(angle));
            float y = starSize / 2f - (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public final void setRating(double rating) {
        // The rating is clamped to 0..5, so 7 draws five full stars and -1 draws none.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public final int getStarsWidth() {
        // At density 2 this gives 5 * 24 + 4 * 4 = 136 pixels.
        return STAR_COUNT * starSize + (STAR_COUNT - 1) * gap;
    }

    public final int getStarsHeight() {
        return starSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = i * (starSize + gap);
            canvas.save();
            // save and restore undo the translate and clip of each star, so they do not pile up
            // over the loop.
            canvas.translate(left, 0);
            canvas.drawPath(star, emptyPaint);
            // For rating 3.5, stars 0 to 2 get part 1 and fill whole. Star 3 gets 0.5 and is
            // clipped to its left 12 of 24 pixels. Star 4 gets -0.5 and stays grey.
            double part = Math.min(1, rating - i);
            if (part > 0) {
                canvas.clipRect(0, 0, (float) (starSize * part), starSize);
                canvas.drawPath(star, fillPaint);
            }
            canvas.restore();
        }
    }
}
