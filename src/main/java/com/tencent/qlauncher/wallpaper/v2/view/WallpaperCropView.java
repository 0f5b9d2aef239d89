/*
 * Shows a bitmap in matrix mode with a crop rectangle over it. setBitmap stores the bitmap and
 * creates a new CropController. layoutCrop runs at once if the view already has a width, otherwise
 * from onSizeChanged. layoutCrop fits the bitmap centred in the view, takes the largest centred
 * rectangle with the wallpaper's proportions in bitmap coordinates, and initialises the controller
 * with the matrix, the bitmap bounds and that rectangle. A touch down hit-tests the rectangle to
 * pick the edges and mode, moves apply the offset since the previous event, and up or cancel
 * reset. Drawing and touch handling are skipped until the controller has a matrix.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tencent.qlauncher.wallpaper.v2.base.WallpaperLayoutParams;

/**
 * The picture of WallpaperCropActivity, fitted into the view, with the crop rectangle
 * (CropController, cropRect) over it: dragged inside it moves, dragged at an edge it grows or
 * shrinks, keeping the proportions of a wallpaper.
 */
public final class WallpaperCropView extends ImageView {
    /** The crop rectangle; null until a bitmap is set. */
    public CropController cropRect;
    private Bitmap bitmap;
    private int dragEdges = CropController.EDGE_NONE;
    private float lastX;
    private float lastY;

    public WallpaperCropView(Context context) {
        super(context);
        // In matrix mode the picture's position comes only from the matrix that layoutCrop sets.
        setScaleType(ScaleType.MATRIX);
    }

    /** Shows the bitmap; fit: the crop starts as the largest wallpaper-shaped part at its centre. */
    public void setBitmap(Bitmap bitmap, boolean fit) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        // A new controller for each bitmap, so the previous crop is discarded.
        cropRect = new CropController(this);
        // Before the first layout the width is 0, which would give a zero scale; layout is then
        // left to onSizeChanged.
        if (getWidth() > 0) {
            layoutCrop();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            layoutCrop();
        }
    }

    private void layoutCrop() {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Example: view 1080×1920, bitmap 2000×1000 gives min(0.54, 1.92) = 0.54. The drawn size
        // is 1080×540, shifted down by (1920 − 540) / 2 = 690.
        float scale = Math.min((float) getWidth() / bw, (float) getHeight() / bh);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bw * scale) / 2f, (getHeight() - bh * scale) / 2f);
        setImageMatrix(matrix);

        int[] size = WallpaperLayoutParams.getInstance(getContext()).getWallpaperSize();
        float aspect = (float) size[0] / size[1];
        float cw = bw;
        // Example: wallpaper 2160×1920 gives aspect 1.125. For a 2000×1000 bitmap, ch = 1777.8,
        // which exceeds 1000, so ch becomes 1000 and cw 1125. The crop is then (437.5, 0, 1562.5,
        // 1000).
        float ch = cw / aspect;
        if (ch > bh) {
            ch = bh;
            cw = ch * aspect;
        }
        RectF crop = new RectF((bw - cw) / 2f, (bh - ch) / 2f, (bw + cw) / 2f, (bh + ch) / 2f);
        // The crop is given in bitmap pixels; the matrix maps it to view pixels.
        cropRect.init(matrix, new Rect(0, 0, bw, bh), crop, true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect != null && cropRect.imageMatrix != null) {
            cropRect.drawOverlay(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropRect == null || cropRect.imageMatrix == null) {
            // Returning false lets events pass on while there is nothing to drag.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragEdges = cropRect.hitTest(event.getX(), event.getY());
                cropRect.setTouchMode(dragEdges == CropController.EDGE_CENTER ? CropTouchMode.Move
                        : dragEdges == CropController.EDGE_NONE ? CropTouchMode.None : CropTouchMode.Grow);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Offsets are taken from the previous event, and lastX/lastY are updated after
                // each one, so each move is applied only once.
                cropRect.applyDrag(dragEdges, event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset to EDGE_NONE, the same state as a down outside the rectangle.
                dragEdges = CropController.EDGE_NONE;
                cropRect.setTouchMode(CropTouchMode.None);
                return true;
            default:
                // Other actions, such as extra pointers, are consumed without effect.
                return true;
        }
    }
}
