/*
 * Base activity that supplies a shared title bar with a back button and an empty content
 * container. Subclasses call addXML after super.onCreate to inflate their own layout into that
 * container, because the container and the button are only looked up there.
 */
package com.ObdaRia.Frame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ObdaRia.R;

/**
 * 描 述：此类描述了所有activity的基层
 */
public class BaseUIActivity extends Activity {
public LinearLayout baseAddXmlLayout;
public View LoadView;
public ImageButton baseBackBtn;
public TextView baseTitleTv;
RelativeLayout baseTitleLayout;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.baseui);
	baseBackBtn=(ImageButton)findViewById(R.id.baseui_back);
	baseTitleTv=(TextView)findViewById(R.id.baseui_tv);
	baseAddXmlLayout=(LinearLayout)findViewById(R.id.baseui_addxmllayout);
	baseTitleLayout=(RelativeLayout)findViewById(R.id.baseui_title_layout);
	
	// Tiles the title pattern across the bar through the application-wide repeater, so
	// CustomApp.onCreate must already have run.
	baseTitleLayout.setBackgroundDrawable(CustomApp.createDrawableRepeater.createDrawable(R.drawable.pattern_title));
	
	backIntent();
}
public void addXML(int xmlID){
	LoadView=View.inflate(this, xmlID, null);
	// Each call appends another full-size child; earlier views stay in the container and LoadView
	// refers only to the latest one.
	baseAddXmlLayout.addView(LoadView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
}
public void backIntent(){
	baseBackBtn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BaseUIActivity.this.finish();
		}
	});
}
}
