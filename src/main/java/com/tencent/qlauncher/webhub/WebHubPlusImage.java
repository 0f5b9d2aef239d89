/*
 * Draws a fixed-size placeholder tile: a dashed outline, a solid fill inset from it whose color
 * follows a pressed flag, and a plus icon centered in the tile. The size comes from
 * WebHubLayout.computeThumbnailSize once, at construction. init therefore computes the bounds and
 * icon position a single time, and every onDraw reuses them. The pressed flag changes only through
 * handleTouch, which an owning view must feed with touch events, and each change calls invalidate
 * so onDraw repaints with the other fill color.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qlauncher.R;

public class WebHubPlusImage extends View {
    /**
     * Written by handleTouch and read by onDraw to choose between the pressed and normal fill
     * colors.
     */
    private boolean pressed = false;
    /**
     * Reused on every touch so handleTouch does not allocate a Rect per event.
     */
    private Rect hitRect = new Rect();
    private Drawable plusIcon;
    private int normalColor;
    private int pressedColor;
    private int lineColor;
    /**
     * Covers the whole tile from (0,0); only init sets it, so it does not follow later changes to
     * the view's actual size.
     */
    private Rect bounds;

    private int viewWidth;
    private int viewHeight;

    private int iconLeft;
    private int iconTop;
    private int iconRight;
    private int iconBottom;

    private Paint paint ;
    private PathEffect dashEffect;

    public WebHubPlusImage(Context context) {
        super(context);
        init();
    }
    public WebHubPlusImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        plusIcon = getResources().getDrawable(R.drawable.webhub_plus);
        normalColor = getResources().getColor(R.color.webhub_plus_normal_color);
        pressedColor = getResources().getColor(R.color.webhub_plus_pressed_color);
        lineColor = getResources().getColor(R.color.webhub_plus_line_color);

        // Calculate the view width and height
        int[] size = WebHubLayout.computeThumbnailSize(getContext());
        viewWidth = size[0];
        viewHeight = size[1];


        // Center the plus icon inside the view
        bounds = new Rect(0, 0, viewWidth, viewHeight);
        int w = plusIcon.getIntrinsicWidth();
        int h = plusIcon.getIntrinsicHeight();
        // Example: a 200x150 tile with a 48x48 icon gives left 76 and top 51, so the icon spans
        // 76..124 by 51..99; when the leftover space is odd, the extra pixel goes to the right or
        // bottom side.
        int left = (viewWidth-w)/2;
        int top = (viewHeight-h)/2;
        iconLeft = left;
        iconTop = top;
        iconRight = left+w;
        iconBottom = top+h;
    }

    @Override
    protected void onDraw(Canvas canvas) { 
         // The Paint and dash effect are created on the first draw and kept for later draws.
         if (paint == null) {
             paint = new Paint();
         }
         
         if (dashEffect == null) {
             // Dashes are 10 px long with 5 px gaps, and the pattern is offset by a phase of 1.
             dashEffect = new DashPathEffect(new float[]{10, 5,},1);
        }
          
        paint.setPathEffect(dashEffect);
        paint.setColor(lineColor);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(bounds, paint);


        // reset drops the dash effect and stroke width so the fill that follows is a plain solid
        // rectangle.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        if (pressed) { 
            paint.setColor(pressedColor);
            // The 4 px inset keeps the fill off the outline, whose 4 px stroke is centered on the
            // bounds edge and reaches 2 px inside it.
            canvas.drawRect(
                    bounds.left + 4, bounds.top + 4,
                    bounds.right - 4, bounds.bottom - 4,
                    paint);
        } else {
            paint.setColor(normalColor);
            canvas.drawRect(
                    bounds.left + 4, bounds.top + 4,
                    bounds.right - 4, bounds.bottom - 4,
                    paint);
        }
        // The drawable paints into its own bounds, so they are set to the precomputed icon
        // rectangle before each draw.
        plusIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        plusIcon.draw(canvas);
    }

    /**
     * Compares the event point with this view's hit rect, which is in the parent's coordinates, so
     * the caller must pass events in that space. A point outside the rect clears the flag first,
     * then ACTION_DOWN sets it and ACTION_UP clears it. Any other action, including ACTION_CANCEL,
     * leaves the flag as it is unless the point is outside.
     */
    public final void handleTouch(MotionEvent event) {
        Rect r = hitRect;
        getHitRect(r);
        int x = (int)event.getX();
        int y = (int)event.getY();
        if (!r.contains(x, y)) {
            if (pressed) {
                pressed = false;
                invalidate();
            }
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            pressed = true;
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            pressed = false;
            invalidate();
            break;
        }
    }
}
