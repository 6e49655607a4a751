// Stand-in for the Baidu map SDK's OverlayItem: a marked point with a title and a snippet.
package com.baidu.mapapi;

public class OverlayItem {
	private final GeoPoint point;

	/**
	 * Title and snippet are dropped here; the SDK keeps both.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
