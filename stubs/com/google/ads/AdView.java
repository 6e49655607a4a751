// Stand-in for the old AdMob SDK's AdView: an ad service can't be had here, so it is an empty view that
// takes the size of its AdSize, as a banner does, and draws and loads nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize adSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
