/*
 * Starts the Baidu map manager once, when the app process is created, and keeps the application in
 * a static field so other code and the listener can reach it.
 */
package com.ObdaRia.Frame;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * 描 述：百度地图的Application基类，保存地图管理器和授权Key
 */
public class BaiduMapBaseApp extends Application {
	public static BaiduMapBaseApp app;
	public BMapManager mBMapMan = null;
	// 百度地图授权Key，发布前替换为申请到的Key
	public String mStrKey = "YOUR_BAIDU_MAP_KEY";

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set before init because the listener's toast uses app as its context.
		app = this;
		mBMapMan = new BMapManager(this);
		mBMapMan.init(mStrKey, new MyGeneralListener());
	}

	/**
	 * 地图服务的应答
	 */
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetPermissionState(int iError) {
			Log.d(CustomApp.LOG, "map key refused: " + iError);
			Toast.makeText(app, "地图授权Key未通过验证（" + iError + "）", Toast.LENGTH_LONG).show();
		}
	}
}
