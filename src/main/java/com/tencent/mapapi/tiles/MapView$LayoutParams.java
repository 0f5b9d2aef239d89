/*
 * Holds the layout settings for a child placed over the map; the defaults make a new child sit
 * top-left at a fixed offset from the view.
 */
package com.tencent.mapapi.tiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MapView$LayoutParams extends ViewGroup.LayoutParams {
	
	public GeoPoint geoPoint;
	public int offsetX;
	public int offsetY;
	public int gravity;
	public int layoutMode;

	public MapView$LayoutParams(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.gravity = 51;
		this.layoutMode = 1;
	}
}
