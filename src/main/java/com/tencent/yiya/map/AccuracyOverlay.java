/*
 * Map overlay that marks a location with a translucent accuracy circle and an optional heading
 * icon. Callers set the centre, the radius in metres and the rotation; each draw converts these to
 * screen pixels through the map's projection, paints the circle, then draws the icon rotated about
 * the centre. Nothing is drawn until a centre has been set.
 */
package com.tencent.yiya.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Overlay;
import com.tencent.tencentmap.mapsdk.map.Projection;

/** 位置精度图层*/
public final class AccuracyOverlay extends Overlay {
	private GeoPoint center;
	private float radius = 0;
	private Bitmap icon;
	private PaintFlagsDrawFilter drawFilter;
	private Paint paint;
	private float rotation;
	
	public AccuracyOverlay(Bitmap icon) {
		this.icon = icon;
		paint = new Paint();
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}
	
	public final void setCenter(GeoPoint center) {
		this.center = center;
	}
	
	public final void setRadius(float meter) {
		radius = meter;
	}
	
	public final void setRotation(float rotation) {
		this.rotation = rotation;
	}
	
	@Override
	public final void draw(Canvas graphics, MapView view) {
		if (center == null) {
			return;
		}
		Projection proj = view.getProjection();
		Point p = proj.toPixels(center, null);
		
		
		// The projection converts the radius from metres to pixels, so the circle changes size
		// with zoom.
		float radiusInPixels = proj.metersToEquatorPixels(radius);
		paint.setAntiAlias(true);
		// setColor resets the alpha to fully opaque blue, so each setAlpha after it decides the
		// fill transparency (8 of 255) and the outline transparency (100 of 255).
		paint.setColor(Color.BLUE);
		
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(8);
		graphics.drawCircle(p.x, p.y, radiusInPixels, paint);
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setAlpha(100);
		graphics.drawCircle(p.x, p.y, radiusInPixels, paint);
		paint.setAntiAlias(false);
		
		if (icon != null) {
			paint.setAlpha(255);
			
			// The canvas's own draw filter is saved here and restored afterwards, so anti-aliasing
			// and bitmap filtering apply only to the icon; save and restore likewise keep the
			// rotation to the icon.
			DrawFilter df = graphics.getDrawFilter();
	        
	        graphics.setDrawFilter(drawFilter);
	        
	        graphics.save();
	        graphics.rotate(rotation, p.x, p.y);
			// Subtracting half the bitmap's width and height centres the icon on the point.
			graphics.drawBitmap(icon, p.x - icon.getWidth() / 2, p.y - icon.getHeight() / 2, paint);
	        graphics.restore();
	        
	        graphics.setDrawFilter(df);
		}
		
		super.draw(graphics, view);
	}
	
	
}
