/*
 * A TextView that paints its own background as a download progress bar: a drawable stretched from
 * the left edge to a width proportional to progress, drawn beneath the text. The resource setters
 * load three drawables, setProgress moves the fill, and touch handling flips the pressed state so
 * a finished button shows its pressed drawable.
 */
package com.tencent.qlauncher.appstore.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 应用下载按钮
 */
public class AppDownloadButton extends TextView {

    private final Resources resources;

    /**
     * Starts at 100, so a new button shows the normal drawable across its full width until a
     * smaller progress is set.
     */
    private int progress = 100;

    private Drawable progressDrawable;
    private Drawable normalDrawable;
    private Drawable pressedDrawable;

    public AppDownloadButton(Context context) {
        this(context, null);
    }

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
    }

    /**
     * 设置进度中的背景图
     * 
     * @param d Drawable
     */
    private void setProgressDrawable(Drawable d) {
        // Compares references, so it redraws only when a different drawable object is set.
        if (d != progressDrawable) {
            progressDrawable = d;
            invalidate();
        }
    }

    public final void setProgressResource(int resid) {
        Drawable d = null;
        // A resource id of 0 clears the drawable, and that state then draws nothing. The normal
        // and pressed setters below do the same.
        if (resid != 0) {
            d = resources.getDrawable(resid);
        }
        setProgressDrawable(d);
    }

    /**
     * 设置初始的背景图
     * 
     * @param d Drawable
     */
    private void setNormalDrawable(Drawable d) {
        if (d != normalDrawable) {
            normalDrawable = d;
            invalidate();
        }
    }

    public final void setNormalResource(int resid) {
        Drawable d = null;
        if (resid != 0) {
            d = resources.getDrawable(resid);
        }
        setNormalDrawable(d);
    }

    /**
     * 设置点击后的背景图
     * 
     * @param d Drawable
     */
    private void setPressedDrawable(Drawable d) {
        if (d != pressedDrawable) {
            pressedDrawable = d;
            invalidate();
        }
    }
    
    public final void setPressedResource(int resid) {
        Drawable d = null;
        if (resid != 0) {
            d = resources.getDrawable(resid);
        }
        setPressedDrawable(d);
    }

    /**
     * 设置下载进度
     */
    public final void setProgress(int progress) {
        // range: 0~100
        if (progress < 0) {
            // Out-of-range values are clamped, e.g. -5 becomes 0 and 130 becomes 100.
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        if (progress != this.progress) {
            this.progress = progress;
            // postInvalidate rather than invalidate, so progress updates may come from a non-UI
            // thread.
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The TextView handles the event first and its result is returned unchanged. The pressed
        // flag is then set explicitly so onDraw picks the pressed drawable.
        final boolean rc = super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setPressed(false);
                invalidate();
                break;
            }
        }
        return rc;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int w = this.getWidth();
        final int h = this.getHeight();
        if (w > 0 && h > 0) {
            Drawable d = null;
            float radio = 0;
            // Three cases: 0 draws no fill, 100 draws the pressed or normal drawable at full
            // width, and anything between uses the progress drawable.
            if (this.progress == 0) {
                d = null;
                radio = 0;
            } else if (this.progress == 100) {
                d = this.isPressed() ? pressedDrawable : normalDrawable;
                radio = 1;
            } else {
                d = progressDrawable;
                // The fill width is w * progress / 100, e.g. progress 40 on a 200 px button gives
                // 80 px.
                radio = (float) (this.progress) / 100;
            }
            if (d != null) {
                d.setBounds(0, 0, (int) (w * radio), h);
                d.draw(canvas);
            }
        }
        // Called after the fill so the text is drawn over it.
        super.onDraw(canvas);
    }
}
