// Stand-in for the Baidu map SDK's MapController: keeps the centre it is given.
package com.baidu.mapapi;

public class MapController {
	GeoPoint center;

	public void setCenter(GeoPoint point) {
		center = point;
	}
}
