/*
 * Draws the dragged bitmap as a view added to the drag layer and placed through custom-position
 * layout params. showAt adds it with its top-left at the touch point minus the touch offset and
 * starts a short animator. Through DragViewUpdater, that animator shifts the view by an
 * accumulated offset. updatePosition, called on each move, reapplies that offset so the shift
 * survives finger movement. The paint set by setPaint, setTintFilter or setAlpha is used for every
 * draw, and removeFromLayer detaches the view at the end of the drag.
 */
package com.tencent.qlauncher.drag;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.view.animation.DecelerateInterpolator;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.ConnStateCallback;
import com.tencent.qlauncher.home.DragLayer;
import com.tencent.qlauncher.home.Launcher;

public final class DragView extends View {
	private Paint paint;
	private Rect dragRect = null;
	DragLayer dragLayer = null;
	private boolean drawn = false;
	float animOffsetX = 0.0F;
	float animOffsetY = 0.0F;
	private int offsetX = 0;
	private int offsetY = 0;
	ValueAnimator animator;
	private int touchOffsetX;
	private int touchOffsetY;
	ConnStateCallback layoutParams;
	private Bitmap bitmap;

	public DragView(Launcher launcher, Bitmap bitmap,
			int touchOffsetX, int touchOffsetY, int left, int top,
			int width, int height, float scale, int offsetX, int offsetY) {
		super(launcher);
		this.dragLayer = launcher.getDragLayer();
        Resources resources = getResources();
        int dragOffsetX = resources.getDimensionPixelSize(R.dimen.dragViewOffsetX);
        int dragOffsetY = resources.getDimensionPixelSize(R.dimen.dragViewOffsetY);
        // A 110 ms decelerating run from 0 to 1 that eases the view by the dimension offsets; it
        // starts in showAt.
        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animator.setDuration(110L);
        this.animator.setInterpolator(new DecelerateInterpolator(2.5F));
        this.animator.addUpdateListener(new DragViewUpdater(this, dragOffsetX, scale, width, dragOffsetY));
		this.bitmap = bitmap;
		// The drag region spans the width and height passed in, with its origin at 0, 0.
		setDragRect(new Rect(0, 0, width, height));
		this.touchOffsetX = touchOffsetX;
		this.touchOffsetY = touchOffsetY;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		
		//measure
		int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(measureSpec, measureSpec);
	}

	public final int getOffsetX() {
		return this.offsetX;
	}

	public final int getOffsetY() {
		return this.offsetY;
	}

	private void setDragRect(Rect rect) {
		this.dragRect = rect;
	}

	public final Rect getDragRegion() {
		return this.dragRect;
	}

	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(this.bitmap.getWidth(), this.bitmap.getHeight());
	}

	protected final void onDraw(Canvas canvas) {
		// Becomes true on the first draw and is never reset.
		this.drawn = true;
		canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
	}

	public final void setPaint(Paint paint) {
		this.paint = paint;
		invalidate();
	}

	/**
	 * Draws the view with the colour filter of the given target icon, or plain for null.
	 */
	public final void setTintFilter(ImageView target) {
		if (this.paint == null)
			this.paint = new Paint();
		this.paint.setColorFilter(target == null ? null : target.getColorFilter());
		invalidate();
	}

	public final boolean isDrawn() {
		return this.drawn;
	}

	/**
	 * Ignored when LauncherApp.sLessHoneycomb is set. The alpha also goes into the paint: 0.5
	 * gives (int) 127.5 = 127.
	 */
	public final void setAlpha(float alpha) {
		if (LauncherApp.sLessHoneycomb) {
			return;
		}
		super.setAlpha(alpha);
		if (this.paint == null)
			this.paint = new Paint();
		this.paint.setAlpha((int) (255.0F * alpha));
		invalidate();
	}

	/**
	 * Must run before updatePosition, which writes into the layout params created here.
	 */
	public final void showAt(int x, int y) {
		this.dragLayer.addView(this);
        ConnStateCallback params = new ConnStateCallback(0, 0);
        params.width = this.bitmap.getWidth();
        params.height = this.bitmap.getHeight();
        params.x = (x - this.touchOffsetX);
        params.y = (y - this.touchOffsetY);
        params.customPosition = true;
        setLayoutParams(params);
        layoutParams = params;
        animator.start();
	}

	final void updatePosition(int x, int y) {
		ConnStateCallback params = this.layoutParams;
        // animOffsetX and animOffsetY are the shift accumulated by DragViewUpdater, so a move
        // during the animation keeps it.
        params.x = (x - this.touchOffsetX + (int) this.animOffsetX);
        params.y = (y - this.touchOffsetY + (int) this.animOffsetY);
        this.dragLayer.requestLayout();
	}

	final void removeFromLayer() {
		// The ValueAnimator is not stopped here; DragViewUpdater cancels it on its next frame once
		// the view has no parent.
		clearAnimation();
		this.dragLayer.removeView(this);
	}
}
