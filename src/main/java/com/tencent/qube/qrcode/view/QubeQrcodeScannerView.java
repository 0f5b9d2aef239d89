/*
 * Draws the scanning overlay over the camera preview. It fills a mask outside the framing rect
 * from CameraManager. Inside the rect it draws either a result bitmap, or a border, a pulsing
 * laser line and dots for candidate points. Points added through addPossiblePoint are drawn large
 * and opaque on the next draw, then small and half transparent on the draw after. While no result
 * bitmap is set, each draw schedules a redraw of the frame area 100 ms later, so the animation
 * keeps itself going.
 */
package com.tencent.qube.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.tencent.qlauncher.R;
import com.tencent.qube.qrcode.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public final class QubeQrcodeScannerView extends View 
{
	// Alpha steps the laser line pulses through, one per frame
	private static final int LASER_ALPHAS[] = {
		0, 64, 128, 192, 255, 192, 128, 64
	};
	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	private final int laserColor;
	private final int pointColor;
	private int laserIndex;
	/**
	 * Points added since the last draw; it is swapped for a fresh set at each draw that finds it
	 * non-empty.
	 */
	private Collection possiblePoints;
	/**
	 * Points drawn as large dots in the previous frame and faded in this one; set to null once a
	 * draw finds no new points.
	 */
	private Collection lastPossiblePoints;

	public QubeQrcodeScannerView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.browser_qrcode_scanner_mask);
		resultColor = resources.getColor(R.color.browser_qrcode_result_view);
		frameColor = resources.getColor(R.color.browser_qrcode_scanner_frame);
		laserColor = resources.getColor(R.color.browser_qrcode_scanner_laser);
		pointColor = resources.getColor(R.color.browser_qrcode_possible_result_points);
		laserIndex = 0;
		possiblePoints = new HashSet(5);
	}

	public final void clearResult() {
		resultBitmap = null;
		invalidate();
	}

	public final void addPossiblePoint(ResultPoint resultpoint) {
		possiblePoints.add(resultpoint);
	}

	public final void onDraw(Canvas canvas) {
		// Without a framing rect, nothing is drawn and no redraw is scheduled, so the animation
		// stops.
		Rect frame = CameraManager.get().getFramingRect();
		if(frame != null) {
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			paint.setColor(resultBitmap != null ? resultColor : maskColor);
			// Four rects cover above, left of, right of and below the frame, whose right and
			// bottom edges count as inside. For a frame from x 100 to 300, the left strip covers x
			// 0 to 100 and the right strip starts at x 301.
			canvas.drawRect(0.0F, 0.0F, width, frame.top, paint);
			canvas.drawRect(0.0F, frame.top, frame.left, frame.bottom + 1, paint);
			canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
			canvas.drawRect(0.0F, frame.bottom + 1, width, height, paint);
			if(resultBitmap != null) {
				paint.setAlpha(255);
				canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
			} else {
				paint.setColor(frameColor);
				canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
				canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
				canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
				canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
				paint.setColor(laserColor);
				paint.setAlpha(LASER_ALPHAS[laserIndex]);
				// The index cycles through the eight alphas, wrapping from 7 back to 0, so at the
				// 100 ms redraw the line fades in and out about every 800 ms.
				laserIndex = (laserIndex + 1) % LASER_ALPHAS.length;
				// The laser is centred vertically; with top 100 and height 200, middle is 200 and
				// the band covers rows 199 to 201.
				int middle = frame.height() / 2 + frame.top;
				canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
				Collection collection = possiblePoints;
				Collection collection2 = lastPossiblePoints;
				if(collection.isEmpty())
					lastPossiblePoints = null;
				else {
					// A new set replaces the old one instead of clearing it, because the old set
					// becomes lastPossiblePoints for the fade on the next draw.
					possiblePoints = new HashSet(5);
					lastPossiblePoints = collection;
					paint.setAlpha(255);
					paint.setColor(pointColor);
					for(Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
						ResultPoint resultpoint = (ResultPoint)iterator.next();
						// Point coordinates are relative to the frame, so the frame's top-left
						// corner is added.
						canvas.drawCircle(frame.left + resultpoint.getX(), frame.top + resultpoint.getY(), 6F, paint);
					}
				}
				if(collection2 != null) {
					paint.setAlpha(127);
					paint.setColor(pointColor);
					for(Iterator iterator1 = collection2.iterator(); iterator1.hasNext(); ) {
						ResultPoint resultpoint1 = (ResultPoint)iterator1.next();
						canvas.drawCircle(frame.left + resultpoint1.getX(), frame.top + resultpoint1.getY(), 3F, paint);
					}
				}
				// Only the frame area is invalidated; the mask outside it does not change between
				// frames.
				postInvalidateDelayed(100L, frame.left, frame.top, frame.right, frame.bottom);
			}
		}
	}
}
