// Stand-in for the Baidu map SDK's BMapManager: no map service can be reached here, so the key is never accepted.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	/** The answer of the map service when it does not accept the key. */
	public static final int KEY_NOT_ACCEPTED = 1;

	private boolean started;

	public BMapManager(Context context) {
	}

	public void init(String strKey, MKGeneralListener listener) {
		listener.onGetPermissionState(KEY_NOT_ACCEPTED);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
