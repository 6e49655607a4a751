// Stand-in for the Baidu map SDK's MKGeneralListener: what the map manager reports back.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetPermissionState(int iError);
}
