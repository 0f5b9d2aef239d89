/*
 * Map overlay that shows one marker per given coordinate, all drawn with the same marker image.
 * The public constructor turns the points into overlay items with empty titles and hands them to
 * the private constructor. That constructor keeps the items in a list and populates the overlay;
 * createItem and size then serve that list.
 */
package com.tencent.yiya.map;

import android.graphics.drawable.Drawable;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.ItemizedOverlay;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/** 坐标点标注图层*/
public final class PointOverlay extends ItemizedOverlay {
	private List items = new ArrayList();
	
	private PointOverlay(Drawable defaultMarker, MapView mapView, OverlayItem... items) {
        super(defaultMarker);
        
        if (items != null && items.length > 0){
	        for (int i = 0; i < items.length; i++) {
	        	OverlayItem item = items[i];
	        	this.items.add(item);
	        	item.setMarker(defaultMarker);
	        }
	        }

        // populate runs after the list is filled, because the overlay reads its items back through
        // size and createItem; a null or empty array leaves an empty overlay.
        this.populate();
	}
	
	public PointOverlay(Drawable defaultMarker, MapView mapView, GeoPoint... points) {
		this(defaultMarker, mapView, toOverlayItems(points));
	}
	
	private static OverlayItem[] toOverlayItems(GeoPoint... points) {
		// A null array stays null, which the private constructor treats as no items.
		if (points == null) {
			return null;
		}
		OverlayItem[] items = new OverlayItem[points.length];
		for (int i = 0; i < points.length; i++) {
			items[i] = new OverlayItem(points[i], "", "");
		}
		return items;
	}
	
    @Override
    protected final OverlayItem createItem(int i) {
    	return (OverlayItem) this.items.get(i);
    }

    @Override
    public final int size() {
        return this.items.size();
    }
}
