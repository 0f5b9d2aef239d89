/*
 * Keeps a crop rectangle in bitmap coordinates over an image shown through a matrix, draws its
 * shaded overlay, border and corner handle, and turns screen drags into moves or resizes. init
 * must run first: it copies the matrix, keeps the caller's crop RectF, and records the image
 * bounds and aspect ratio. hitTest turns a touch into edge flags. applyDrag scales screen deltas
 * into bitmap units and either moves or resizes cropBounds, clamped to imageBounds. Each change
 * recomputes cropRectScreen through the matrix and invalidates the host view so drawOverlay
 * repaints.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qube.display.DisplayHelper;

import qrom.component.log.QRomLog;

public final class CropController {	
	// image bounds
	private RectF imageBounds;

	/** crop bounds relative to the bitmap */
	public RectF cropBounds;
	
	/** rectangle in screen coordinates */
	Rect cropRectScreen;

	View view;
	private Drawable handleDrawable;
	private boolean lockAspect = false;
	/**
	 * Width divided by height of cropBounds, taken in init and setCropBounds; with lockAspect, dy
	 * = dx / aspectRatio, so a ratio of 0.5 turns dx 10 into dy 20.
	 */
	private float aspectRatio;

	// current touch mode
	private CropTouchMode touchMode;

	private final Paint shadowPaint = new Paint();
	private final Paint borderPaint = new Paint();
	private final int maxWidth;

	/**
	 * Bitmap-to-screen transform, a private copy made in init.
	 */
	Matrix imageMatrix;

	private boolean debugEnabled = false;

	public CropController(View view) { 
		this.view = view;
		maxWidth = DisplayHelper.getInstance().getScreenWidth();
		touchMode = CropTouchMode.None;
	}

	private void loadHandleDrawable() {
		Resources res = view.getResources();
		handleDrawable = res.getDrawable(R.drawable.launcher_wallpaper_image_crop);
	}

	/**
	 * Caps the width at maxWidth minus two 3-pixel margins, centers it on the crop's center x,
	 * then shifts it to stay inside the margins; e.g. width 400 at center 100 would start at -100,
	 * so left becomes 3 and right 403.
	 */
	private RectF computeCenteredRect() {
		int margin = 3;
		
		int width = cropRectScreen.width();
		if(width > (maxWidth - 2 * margin)){
			width = maxWidth - 2 * margin;
		}
		int center = cropRectScreen.centerX();
		
		int rright = 0;
		int rleft  = 0;
		
		if((center - width / 2) < margin){
			rleft = margin;
			rright = width + margin;
		}
		else{
			rleft = center - width / 2;
			rright = rleft + width;
		}
		
		if(rright > (maxWidth - margin)){
			rright = maxWidth - margin;
			rleft = rright - width;
		}
		
		// This changes cropRectScreen itself, so the cached screen rectangle keeps the adjusted
		// span until it is next recomputed.
		cropRectScreen.left = rleft;
		cropRectScreen.right = rright;
		
		return new RectF(cropRectScreen);
	}

	/**
	 * Paints a translucent shadow over the drawing rect, then the border and handle around the
	 * margin-adjusted rectangle rather than the raw crop rectangle.
	 */
	@SuppressLint("NewApi")
	protected final void drawOverlay(Canvas canvas) {
		canvas.save();
		Path p = new Path();
		Rect outside = new Rect();
		view.getDrawingRect(outside);

		// calculate outline rect
		RectF out = computeCenteredRect();

		if(out.left <= 0){
			out.left = 3.0f;
			out.right = cropRectScreen.width() + out.left;
		}
		else if(out.right >= maxWidth){
			out.right = maxWidth - 3;
			out.left = out.right - cropRectScreen.width();
		}
		
		if (debugEnabled) {
			QRomLog.i("test", "draw outLineRect width: " + out.width() + ", height: " + out.height() + ", rate: " + out.height() / out.width() + ", left: " + out.left + ", right: " + out.right);
		}


		p.addRect(out, Path.Direction.CW);

		borderPaint.setColor(0xFFC1F956);

		// The shadow excludes the outline only on this branch; otherwise it covers the whole
		// drawing rect.
		if (LauncherApp.sLessIcecream
				|| !(canvas.isHardwareAccelerated())) {
			canvas.clipPath(p, Region.Op.DIFFERENCE);
		}
		canvas.drawRect(outside, shadowPaint);
		// Restoring first keeps the border and handle out of the difference clip.
		canvas.restore();
		canvas.drawPath(p, borderPaint);
		this.drawHandles(canvas, out);
	}

	/**
	 * only change touch mode
	 * 
	 * @param newMode
	 */
	public final void setTouchMode(CropTouchMode newMode) {
		if (newMode != touchMode) {
			touchMode = newMode;
			view.invalidate();
		}
	}

	/**
	 * Aligns the handle's bottom-right corner with the outline's bottom-right corner.
	 */
	private final void drawHandles(Canvas canvas, RectF out) {
		// draw the corners
		int right = (int) out.right;
		int bottom = (int) out.bottom;
		int x = handleDrawable.getIntrinsicWidth();
		int y = handleDrawable.getIntrinsicWidth();
		handleDrawable.setBounds(right - x, bottom - y, right, bottom);
		handleDrawable.draw(canvas);
	}

	/**
	 * Slop in screen pixels within which a touch still hits an edge.
	 */
	final float TOUCH_TOLERANCE = 20;


	/**
	 * Returns the edge flags hit by the given point.
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public final int hitTest(float x, float y) {
		// An edge is hit within TOUCH_TOLERANCE of it and inside its span widened by the same
		// amount. Because retval starts at EDGE_NONE and edge bits are ORed on, a left-edge hit
		// returns 3.
		Rect r = computeScreenRect();
		int retval = EDGE_NONE;
		boolean verticalCheck = (y >= r.top - TOUCH_TOLERANCE && y < r.bottom
				+ TOUCH_TOLERANCE);
		boolean horizCheck = (x >= r.left - TOUCH_TOLERANCE && x < r.right
				+ TOUCH_TOLERANCE);

		if ((Math.abs(r.left - x) < TOUCH_TOLERANCE) && verticalCheck) {
			retval |= EDGE_LEFT;
		} else {
			retval |= EDGE_NONE;
		}

		if ((Math.abs(r.right - x) < TOUCH_TOLERANCE) && verticalCheck) {
			retval |= EDGE_RIGHT;
		}

		if ((Math.abs(r.top - y) < TOUCH_TOLERANCE) && horizCheck) {
			retval |= EDGE_TOP;
		}

		if ((Math.abs(r.bottom - y) < TOUCH_TOLERANCE) && horizCheck) {
			retval |= EDGE_BOTTOM;
		}

		// Becomes exactly EDGE_CENTER only when no edge matched and the point is inside.
		if (retval == EDGE_NONE && r.contains((int) x,(int) y)) {
			retval = EDGE_CENTER; // inside
		}

		return retval;
	}

	public static final int EDGE_NONE = 1;
	public static final int EDGE_LEFT = 1 << 1;
	public static final int EDGE_RIGHT = 1 << 2;
	public static final int EDGE_TOP = 1 << 3;
	public static final int EDGE_BOTTOM = 1 << 4;
	public static final int EDGE_CENTER = 1 << 5;

	/**
	 * drag crop view
	 * 
	 * @param flags
	 * @param dx
	 * @param dy
	 */
	final void applyDrag(int flags, float dx, float dy) {
		// Converts screen deltas to bitmap units by crop size over screen size; a crop 1000 units
		// wide shown 500 pixels wide turns dx 10 into 20.
		Rect r = computeScreenRect();
		if (flags == EDGE_NONE) {
			return;
		}
		
		float delta_x;
		float delta_y;
		
		if (flags == EDGE_CENTER) {
			delta_x = dx * (cropBounds.width() / r.width());
			delta_y = dy * (cropBounds.height() / r.height());
			
			moveCropBy(delta_x, delta_y);
		} else {
			delta_x = (flags & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? dx : 0;

			delta_y = (flags & (EDGE_TOP | EDGE_BOTTOM)) != 0 ? dy : 0;
			delta_x *= cropBounds.width() / r.width();
			delta_y *= cropBounds.height() / r.height();

			// Dragging a left or top edge outward gives a negative delta, so the sign flips to
			// make it growth.
			delta_x = delta_x
					* ((flags & EDGE_LEFT) != 0 ? -1 : 1);
			delta_y = delta_y
					* ((flags & EDGE_TOP) != 0 ? -1 : 1);
			resizeCrop(delta_x, delta_y);
		}
	}

	/**
	 * After the move, the first correction undoes left/top overhang and the second right/bottom
	 * overhang, so a crop larger than the image ends aligned to the right/bottom.
	 */
	private void moveCropBy(float dx, float dy) {
		final Rect invalidRect = new Rect(cropRectScreen);
		cropBounds.offset(dx, dy);
		cropBounds.offset(Math.max(0, imageBounds.left - cropBounds.left),
				Math.max(0, imageBounds.top - cropBounds.top));
		cropBounds.offset(Math.min(0, imageBounds.right - cropBounds.right),
				Math.min(0, imageBounds.bottom - cropBounds.bottom));
		cropRectScreen = computeScreenRect();
		invalidRect.union(cropRectScreen);
		// Repaints the union of old and new screen rectangles, widened by 10 pixels.
		invalidRect.inset(-10, -10);
		view.invalidate(invalidRect);
	}

	/**
	 * Grows symmetrically: inset(-dx, -dy) adds 2·dx to the width and 2·dy to the height.
	 */
	private void resizeCrop(float dx, float dy) {
		if (lockAspect) {
			if (dx != 0) {
				dy = dx / aspectRatio;
			} else {
				if (dy != 0) {
					dx = dy * aspectRatio;
				}
			}
		}
		RectF newBounds = new RectF(cropBounds);

		// check bounds
		if (dx > 0f && (newBounds.width() + 2 * dx) > imageBounds.width()) {
			// Caps growth at the image width; with lockAspect the height check below may cap dx
			// again.
			dx = (imageBounds.width() - newBounds.width()) / 2f;
			if (lockAspect)
				dy = dx / aspectRatio;
		}
		if (dy > 0f && (newBounds.height() + 2 * dy) > imageBounds.height()) {
			dy = (imageBounds.height() - newBounds.height()) / 2f;
			if (lockAspect)
				dx = dy * aspectRatio;
		}

		// set new bounds
		newBounds.inset(-dx, -dy);
		// check limits

		if (newBounds.width() < 25f) {
			// Enforces a minimum width of 25 units; the minimum height is 25 / aspectRatio when
			// locked.
			newBounds.inset(-(25f - newBounds.width()) / 2f, 0);
		}
		float minHeight = lockAspect ? 25f / aspectRatio : 25f;
		if (newBounds.height() < minHeight) {
			newBounds.inset(0, -(minHeight - newBounds.height()) / 2f);
		}

		// adjust the moving
		if (newBounds.left < imageBounds.left) {
			// A rectangle past an image edge is slid back inside, not shrunk; left and top take
			// priority.
			newBounds.offset(imageBounds.left - newBounds.left, 0);
		} else {
			if (newBounds.right > imageBounds.right) {
				newBounds.offset(-(newBounds.right - imageBounds.right), 0);
			}
		}

		if (newBounds.top < imageBounds.top) {
			newBounds.offset(0, imageBounds.top - newBounds.top);
		} else {
			if (newBounds.bottom > imageBounds.bottom) {
				newBounds.offset(0, -(newBounds.bottom - imageBounds.bottom));
			}
		}
		cropBounds.set(newBounds);
		cropRectScreen = computeScreenRect();
		view.invalidate();
	}

	public final Rect getCropRect() {
		return new Rect((int) cropBounds.left, (int) cropBounds.top,
				(int) cropBounds.right, (int) cropBounds.bottom);
	}

	/**
	 * Maps cropBounds through imageMatrix and rounds each edge to the nearest pixel.
	 */
	private Rect computeScreenRect() {
		RectF rf = new RectF(cropBounds.left, cropBounds.top, cropBounds.right,
				cropBounds.bottom);

		imageMatrix.mapRect(rf);
		return new Rect(Math.round(rf.left), Math.round(rf.top),
				Math.round(rf.right), Math.round(rf.bottom));
	}

	public final void syncCropRect() {
		cropRectScreen = computeScreenRect();
	}

	public final void init(Matrix imageMatrix, Rect imageRect, RectF cropRect,
			boolean lockAspect) {
		this.imageMatrix = new Matrix(imageMatrix);

		// The caller's RectF is kept, not copied, so later moves and resizes change it too.
		cropBounds = cropRect;
		imageBounds = new RectF(imageRect);
		this.lockAspect = lockAspect;
		aspectRatio = cropBounds.width() / cropBounds.height();

		cropRectScreen = computeScreenRect();
		shadowPaint.setARGB(125, 50, 50, 50);

		borderPaint.setStrokeWidth(3f);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		touchMode = CropTouchMode.None;
		// drawHandles needs the drawable loaded here, so drawOverlay must not run before init.
		loadHandleDrawable();
	}

	/**
	 * Copies into the existing cropBounds object and recomputes the aspect ratio.
	 */
	public final void setCropBounds(RectF bounds) {
		cropBounds.set(bounds);
		aspectRatio = cropBounds.width() / cropBounds.height();
		cropRectScreen = computeScreenRect();
		view.invalidate();
	}

}
