/*
 * An image view that, while touched, draws an outlined copy of its own content before its normal
 * content. On the first ACTION_DOWN it renders itself into an offscreen bitmap, lets
 * OuterLineDrawer add the outline in the given colors, and caches that bitmap for all later
 * presses. onTouchEvent tracks the pressed flag and onDraw uses it. As shown, the current and
 * normal colors are both the same resource color.
 */
package com.tencent.qlauncher.home;

import com.tencent.qube.memory.MemoryEngine;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.OuterLineDrawer;

public class HotseatCellImageView extends ImageView {

    private final OuterLineDrawer mShadowRenderer;
    private final Canvas mOffscreenCanvas;
    private final Rect mDrawingRect;
    private int mNormalColor;
    private int mCurrentColor;
    private boolean mPressed;
    /**
     * Built once at the size the view has on its first press; it is not rebuilt if the view is
     * later resized.
     */
    private Bitmap mCachedBitmap; 
    
    public HotseatCellImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = context.getResources();
        mShadowRenderer = new OuterLineDrawer();
        mOffscreenCanvas = new Canvas();
        mDrawingRect = new Rect();
        
        mNormalColor = resources.getColor(R.color.holo_blue_light);
        mCurrentColor = mNormalColor;
        mPressed = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPressed && mCachedBitmap != null) { 
            canvas.drawBitmap(mCachedBitmap, 0, 0, null);
        }
        
        super.onDraw(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so normal click handling still happens, and its result is returned
        // unchanged.
        boolean result = super.onTouchEvent(event);
           
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mPressed = true;
                if (mCachedBitmap == null) {
                    // mPressed is already true but the cache is still null here, so the draw
                    // inside createPressedBitmap does not paint a pressed image into itself.
                    mCachedBitmap = createPressedBitmap(mOffscreenCanvas, mCurrentColor, mNormalColor);
                }                        
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPressed = false;
                invalidate();
                break;
        }
        
        return result;
    }

    private Bitmap createPressedBitmap(Canvas target, int currentColor, int normalColor) {
        // If MemoryEngine returns no bitmap, the cache stays null and creation is tried again on
        // the next ACTION_DOWN.
        Bitmap bitmap = MemoryEngine.getInstance().createBitmap(getWidth(), getHeight(), null);
       
        if (bitmap != null) { 
            target.setBitmap(bitmap);         
            drawVisibleContent(target);       
            // The content is drawn first, so the outline is applied to the view's own pixels.
            mShadowRenderer.applyOutline(bitmap, target, normalColor, currentColor);
            
            target.save(Canvas.ALL_SAVE_FLAG);
            target.restore();
            // Detaching the bitmap leaves the reused offscreen canvas without a reference to it.
            target.setBitmap(null);
        }

        return bitmap;
    }

    private void drawVisibleContent(Canvas canvas) {
        Rect drawRect = mDrawingRect;

        getDrawingRect(drawRect);

        // Draw this view, clipped to its visible drawing rect.
        canvas.save();
        // Translating by the negative scroll puts the visible content at the bitmap origin.
        // REPLACE discards any earlier clip and uses only the drawing rect.
        canvas.translate(-getScrollX(), -getScrollY());
        canvas.clipRect(drawRect, Region.Op.REPLACE);
        draw(canvas);
        canvas.restore();
    }

}
