/*
 * Base activity for screens that share one header layout and add their own body below it. onCreate
 * sets the shared layout, binds the header views as fields so subclasses can fill them, tiles the
 * title background and shows the user's photo in the header. Subclasses call super.onCreate first
 * and then spAddXML with their own layout.
 */
package com.ObdaRia.Frame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ObdaRia.R;

public class SpBaseUIActivity extends Activity {

	public TextView spNextDrawDaysTv;
	public TextView spAgeOfMonthTv;
	public TextView spNameTv;
	
	public LinearLayout spBaseAddXmlLayout;
    LinearLayout spTitleLayout;
    public LinearLayout spTitleRLayout;
	ImageView spHeadImg;
	public ImageButton spHeadBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spbaseui);
		spHeadBtn = (ImageButton)findViewById(R.id.spbaseui_head);
		spNameTv = (TextView)findViewById(R.id.spbaseui_name);
		spAgeOfMonthTv = (TextView)findViewById(R.id.spbaseui_ageofmonth);
		spNextDrawDaysTv = (TextView)findViewById(R.id.spbaseui_time);
		spBaseAddXmlLayout = (LinearLayout) this.findViewById(R.id.spbaseui_addxmllayout);
		spTitleRLayout =(LinearLayout) findViewById(R.id.sp_titleright);
		spTitleLayout = (LinearLayout) findViewById(R.id.sp_title_layout);
		spHeadImg = (ImageView)findViewById(R.id.spbaseui_head_img);
		spTitleLayout.setBackgroundDrawable(CustomApp.createDrawableRepeater.createDrawable(R.drawable.pattern_title));
		try {
			 // load the user's photo from external storage, fall back to the default face
			 titleBitmap = CustomApp.createDrawableRepeater.convertToBitmap(this,
					 Environment.getExternalStorageDirectory().getPath()+ "/"+CustomApp.parameters.FILENAME+"/"+CustomApp.parameters.PHOTONAME);
			BitmapDrawable   bd   =   new   BitmapDrawable(getResources(),   titleBitmap);
		    spHeadImg.setBackgroundDrawable(bd);
		} catch (Exception e) {
			spHeadImg.setBackgroundResource(R.drawable.face);
		}
		
	}
	
	
	   Bitmap     titleBitmap;
	 
	/**
	 * Inflates the layout with no parent and appends it to the body container, filling it in both
	 * directions. Each call adds one more view; spLoadView keeps only the latest.
	 */
	public void spAddXML(int resource) {
		spLoadView = View.inflate(this, resource, null);
		spBaseAddXmlLayout.addView(spLoadView, LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	}
	
	//add xml
	public View spLoadView;
	
}
