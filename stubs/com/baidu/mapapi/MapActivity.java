// Stand-in for the Baidu map SDK's MapActivity: an Activity that holds a map manager.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();

	protected void initMapActivity(BMapManager manager) {
	}
}
