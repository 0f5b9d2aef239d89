/*
 * Holds a coordinate in decimal degrees, converted from a map point's millionths of a degree, with
 * string forms for output.
 */
package com.tencent.yiya.overlay;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

/** 自定义坐标类，输出地址专用*/
public final class GeoCoordinate {
	public double longitude;// 坐标的经度部分
	public double latitude; // 坐标的维度部分
	public GeoCoordinate(GeoPoint point) {
		// For example, 39908000 becomes 39.908.
		longitude = point.getLongitudeE6() / 1E6;
		latitude = point.getLatitudeE6() / 1E6;
	}

	public final String getLatitude() {
		return String.valueOf(latitude);
	}

	public final String getLongitude() {
		return String.valueOf(longitude);
	}

	@Override
	public final String toString() {
		// Latitude comes first, for example "39.908,116.397".
		return String.valueOf(latitude) + "," + String.valueOf(longitude);
	}
}
