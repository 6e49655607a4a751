/*
 * Marks one point on a Baidu map: the constructor builds the single item, and populate makes the
 * overlay read it back through createItem.
 */
package com.ObdaRia.CarManage;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

/**
 * 在地图上标出车管所的位置
 */
public class OverItemT extends ItemizedOverlay<OverlayItem> {
	private OverlayItem item;

	public OverItemT(Drawable marker, Context context, double lat, double lon) {
		super(marker);
		// Degrees become integer microdegrees, so 39.9 turns into 39900000.
		GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		item = new OverlayItem(point, "", "");
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return item;
	}

	@Override
	public int size() {
		return 1;
	}
}
