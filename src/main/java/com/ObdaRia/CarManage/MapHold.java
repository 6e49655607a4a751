/*
 * Displays a Baidu map centred on a marker at the coordinates passed in the "gps" extra. The map
 * manager lives on the shared CustomApp.app, is created and initialised only while it is null,
 * started on create and resume and stopped on pause. initMapActivity is called with it after start
 * and before the MapView is looked up.
 */
package com.ObdaRia.CarManage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.ObdaRia.Frame.BaiduMapBaseApp;
import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.R;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;

public class MapHold extends MapActivity {
 
	MapView 	mMapView 	= null;
	EditText mText 		= null;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

    
    /**
	 * 初始化Activity
	 * @param savedInstanceState savedInstanceState
	 */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.baidu_gps);

	    if (CustomApp.app.mBMapMan == null) {
    		CustomApp.app.mBMapMan = new BMapManager(this);
    		CustomApp.app.mBMapMan.init(CustomApp.app.mStrKey, new BaiduMapBaseApp.MyGeneralListener());
    	}
  
        CustomApp.app.mBMapMan.start();
   	 	// 如果使用地图SDK，请初始化地图Activity
        super.initMapActivity(CustomApp.app.mBMapMan);
        mMapView = (MapView) findViewById(R.id.bmapView);
  
        mMapView.setBuiltInZoomControls(true);
//设置在缩放动画过程中也显示overlay,默认为不绘制
     mMapView.setDrawOverlayWhenZooming(true);

     String bmaptext="";
		if (super.getIntent().getExtras() != null) {
			bmaptext = super.getIntent().getExtras().getString("gps");
			super.getIntent().getExtras().clear();
		}
     if(bmaptext != null && !bmaptext.equals(""))
     {
    	// Expects "lon,lat": for "116.4,39.9" the split gives s[0]=116.4 as longitude and
    	// s[1]=39.9 as latitude; any other part count shows a format toast and adds no marker.
    	String []s= bmaptext.split(",");
 		if(s.length==2)
 		{
 			Drawable marker = MapHold.this.getResources().getDrawable(R.drawable.iconmarka);  //得到需要标在地图上的资源
	        // A drawable needs bounds before it can be drawn; these span the image's own size from
	        // the top-left origin.
	        marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());   //为马克图像设置位置 
	        double lat=Double.parseDouble(s[1]);
	    	double lon=Double.parseDouble(s[0]);
	    	mMapView.getOverlays().add(new OverItemT(marker,MapHold.this,lat,lon));         //添加ItemizedOverlay实例到mMapView 
	    	// GeoPoint takes microdegrees, so a latitude of 39.9 becomes 39900000 after the int
	    	// cast.
	    	GeoPoint point = new GeoPoint((int)(lat* 1E6), (int)(lon * 1E6)); 
	    	mMapView.getController().setCenter(point);
 		}
 		else
		{

 			Toast.makeText(MapHold.this, "坐标格式不正确", Toast.LENGTH_SHORT).show();

		}
    	  

     }
	}


	@Override
    protected void onPause() {
    	CustomApp.app.mBMapMan.stop();
    	super.onPause();
    }

    @Override
    protected void onResume() {
    	CustomApp.app.mBMapMan.start();
    	super.onResume();
    }
 }
