/*
 * Shows the detail page of one entry picked in the list, identified by the "res" extra. onCreate
 * reads that key, init looks up the views, and binding fills them from string and drawable
 * resources whose names are built from the key. binding must run after init because it writes to
 * those views. The same step stores a coordinate string in strgps, which the button hands to
 * MapHold as its "gps" extra.
 */
package com.ObdaRia.CarManage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ObdaRia.Frame.BaseUIActivity;
import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.R;

/**
 * 车管所详情
 */
public class CarManageDialog extends BaseUIActivity {
	TextView txtTitle;
	TextView txtCarAdd;
	TextView txtCarPho;
	TextView txtCarSynopsis;
	TextView txtCarWorktime;
	TextView txtCarTransit;
	TextView txtCarCode;
	Button btnBaiDuGps;
	ImageView imgCar;
	/**
	 * Resource key from the "res" extra, such as "zong"; it stays null when the intent has no
	 * extras, and binding then leaves the views unset.
	 */
	String strextras;
	/**
	 * Coordinate text for the map page, set only by binding; it is passed on as null if no key
	 * arrived.
	 */
	String strgps;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        addXML(R.layout.car_manage_dialog);
	        baseTitleTv.setText(R.string.situation_content);
	        if (super.getIntent().getExtras() != null) {
	        	strextras = super.getIntent().getExtras().getString("res");
				super.getIntent().getExtras().clear();
			}
			init();
			binding();

			btnBaiDuGps.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(CarManageDialog.this, MapHold.class);
					i.putExtra("gps",strgps);
					i.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			});
	    }
	    private void binding(){
	    	if (strextras != null) {
	    		// Each name is "car_" plus the key plus a suffix, so "zong" reads car_zong,
	    		// car_zong_add, car_zong_pho and so on; the bare car_zong name serves both as the
	    		// title string and as the picture drawable.
	    		txtTitle.setText(getResources().getString(CustomApp.getRes("car_"+ strextras , "string")));
	    		txtCarAdd.setText(getResources().getString(CustomApp.getRes("car_"+ strextras + "_add" , "string")));
	    		txtCarPho.setText(getResources().getString(CustomApp.getRes("car_"+ strextras + "_pho" , "string")));
	    		txtCarSynopsis.setText(getResources().getString(CustomApp.getRes("car_"+ strextras + "_synopsis" , "string")));
	    		txtCarWorktime.setText(getResources().getString(CustomApp.getRes("car_"+ strextras + "_worktime" , "string")));
	    		txtCarTransit.setText(getResources().getString(CustomApp.getRes("car_"+ strextras + "_transit" , "string")));
	    		txtCarCode.setText(getResources().getString(CustomApp.getRes("car_"+ strextras + "_code" , "string")));
	    		imgCar.setBackgroundResource(CustomApp.getRes("car_"+ strextras, "drawable"));
	    		strgps = getResources().getString(CustomApp.getRes("car_"+ strextras + "_zb" , "string"));
	    	}
	    }
	    private void init(){
	    		txtTitle = (TextView) findViewById(R.id.txtcar_manage_title);
	    		txtCarAdd = (TextView) findViewById(R.id.txt_car_add);
	    		txtCarPho = (TextView) findViewById(R.id.txt_car_pho);
	    		txtCarSynopsis = (TextView) findViewById(R.id.txt_car_synopsis);
	    		txtCarWorktime = (TextView) findViewById(R.id.txt_car_worktime);
	    		txtCarTransit = (TextView) findViewById(R.id.txt_car_transit);
	    		txtCarCode = (TextView) findViewById(R.id.txt_car_code);
	    		imgCar = (ImageView)findViewById(R.id.img_car_manager);
	    		btnBaiDuGps = (Button) findViewById(R.id.btnBaiDuGps); 
	    }
}
