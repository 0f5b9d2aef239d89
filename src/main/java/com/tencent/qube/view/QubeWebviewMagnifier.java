/*
 * Shows a round, magnified part of a bitmap around a touch point. setMagnifiedContent stores the
 * bitmap and point and invalidates; draw then clips the canvas to a circle at the shared centre,
 * scales it by zoomFactor, offsets the bitmap so the touched spot lands near that centre, and
 * restores the canvas before ImageView draws its own content unclipped on top. If clipping throws,
 * the view hides itself and from then on setVisibility forces GONE.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

public class QubeWebviewMagnifier extends ImageView {

    /**
     * Static, so they are shared by every instance and overwritten each time a magnifier is
     * constructed.
     */
    public static int centerX;
    public static int centerY;

    private Bitmap sourceBitmap;

    private Path clipPath;

    private Paint bitmapPaint;

    private Point touchPoint;

    private float innerRadius;

    private float zoomFactor = 1.2F;

    private float adjustX, adjustY;

    /**
     * Once false it stays false, and setVisibility then always applies GONE.
     */
    private boolean clipSupported = true;

    public QubeWebviewMagnifier(Context context) {
        this(context, null);
    }

    public QubeWebviewMagnifier(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initDimensions(context);
        // Puts the view on a software layer on API 11 and later, where draw relies on clipPath;
        // the three-argument constructor does not do this.
        if (!LauncherApp.sLessHoneycomb) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public QubeWebviewMagnifier(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initDimensions(context);
    }

    private void initDimensions(Context context) {
        this.innerRadius = this.getContext().getResources().getDimensionPixelSize(R.dimen.magnifier_inner_radius);
        centerX = this.getContext().getResources().getDimensionPixelSize(R.dimen.magnifier_certerX);
        centerY = this.getContext().getResources().getDimensionPixelSize(R.dimen.magnifier_certerY);
        adjustX = this.getContext().getResources().getDimensionPixelSize(R.dimen.magnifier_adjust_x);
        adjustY = this.getContext().getResources().getDimensionPixelSize(R.dimen.magnifier_adjust_y);
        this.clipPath = new Path();
    }

    public void setMagnifiedContent(Bitmap bmp, Point point) {
        this.sourceBitmap = bmp;
        this.touchPoint = point;
        this.invalidate();
    }

    public void draw(Canvas canvas) {
        if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {
            if (this.bitmapPaint == null) {
                this.bitmapPaint = new Paint();
                this.bitmapPaint.setFilterBitmap(true);
            }
            int saveCount = canvas.save();

            this.clipPath.reset();
            this.clipPath.addCircle((float) centerX, (float) centerY, this.innerRadius, Path.Direction.CW);

            try {
                canvas.clipPath(this.clipPath);
                this.clipSupported = true;
            } catch (Exception e) {
                this.clipSupported = false;
                this.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }

            // Offsets are in unscaled units: touch (300, 500), centre (100, 100), adjustments 0
            // and zoom 1.2 give x offset -200 - 20 = -220, so bitmap x 300 lands at (300 - 220) *
            // 1.2 = 96 on screen, near the centre.
            canvas.scale(this.zoomFactor, this.zoomFactor);
            // Fills the clipped circle first, so parts outside the bitmap show white.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(this.sourceBitmap,
                    -(this.touchPoint.x - centerX) - centerX * (this.zoomFactor - 1) + adjustX,
                    -(this.touchPoint.y - centerY) - centerY * (this.zoomFactor - 1) + adjustY,
                    this.bitmapPaint);

            // Restoring removes the clip and scale before ImageView draws its own content.
            canvas.restoreToCount(saveCount);
        }
        // Called on every draw to keep the magnifier above its siblings.
        this.bringToFront();
        super.draw(canvas);
    }

    /**
     * Once clipping has failed, any requested visibility becomes GONE.
     */
    @Override
    public void setVisibility(int visibility) {
        if (this.clipSupported) {
            super.setVisibility(visibility);
        } else {
            super.setVisibility(GONE);
        }
    }
}
