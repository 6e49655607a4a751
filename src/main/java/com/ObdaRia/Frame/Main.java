/*
 * Home screen activity that fills the shared header, lists the app's sections and opens the chosen
 * one. onCreate first lets SpBaseUIActivity build the header and bind its views, then fills the
 * name and the two day counts, adds the home layout below the header and binds the list. Row order
 * from getAdapter must match the position switch in onItemClick. A banner ad is added at the
 * bottom and a Handler hides it after about a minute, using the isShowadView flag between two runs
 * of one Runnable.
 */
package com.ObdaRia.Frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ObdaRia.CarManage.CarManageMain;
import com.ObdaRia.FeedBack.FeedBackMain;
import com.ObdaRia.Guide.GuideMain;
import com.ObdaRia.NewHelper.About;
import com.ObdaRia.R;
import com.ObdaRia.Setting.Setting;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Main  extends SpBaseUIActivity implements AdapterView.OnItemClickListener{
	
	AdView adView;
	/**
	 * One shared formatter parses both the start date in onCreate and the same string again in
	 * getMonthsAge.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Stays false until the first run of the hide Runnable, so the next run knows the minute has
	 * passed.
	 */
	boolean isShowadView = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come first: the base onCreate sets the content view and binds spNameTv and the
		// other header fields used below.
		super.onCreate(savedInstanceState);
		
		//get the name and the start date
		String name = CustomApp.pre.getString(CustomApp.parameters.NAME_KEY);
		if(name!=null&&!name.equals("")){
			spNameTv.setText(name);
		}else{
			spNameTv.setText("xxx");
		}
		
		String startDateStr = CustomApp.pre.getString(CustomApp.parameters.START_DATE_KEY);
		try {	
			if(!startDateStr.equals("")){
				// If parsing throws, the catch skips both day counts, so the header keeps its
				// layout text.
				date = simpleDateFormat.parse(startDateStr);	
			}
			// getNextYao measures from currentDate, so it has to be set before that call.
			currentDate = new Date();
			spNextDrawDaysTv.setText(""+getNextYao());
			spAgeOfMonthTv.setText(getMonthsAge(startDateStr)+this.getResources().getString(R.string.ageofmonth));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// The home layout is added into the base container before init, because init looks up
		// views that exist only after this inflation.
		spAddXML(R.layout.home);
		init();
		 
		//set imageview
		homeBottom.setBackgroundDrawable(CustomApp.createDrawableRepeater.createSPDrawable(R.drawable.bbt_p));
		homeBottomf.setBackgroundDrawable(CustomApp.createDrawableRepeater.createDrawable(R.drawable.pattern_footer));
		
		//set listview
	    homeList.setLayoutAnimation(CustomApp.setListViewAnimation());
	    homeList.setAdapter(getAdapter());
	    
	    homeList.setOnItemClickListener(this);
	    
	    spHeadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cpIntent = new Intent();
				cpIntent.setClass(Main.this, LoginActivity.class);
				startActivity(cpIntent);
			}
	    });
	    setGooleAdMob();
	    
	}
	
	Date date;
	Date currentDate;
	void setGooleAdMob(){
		//google admob
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout)findViewById(R.id.goolelayout);
		layout.addView(adView);
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);
		
		// show the banner for one minute, then hide it
		final Handler handler = new Handler();
		// Posted at once, the first run sets the flag and queues itself again 60 000 ms later;
		// that second run sees the flag and hides the banner.
		Runnable hideAdRunnable = new Runnable() {
			@Override
			public void run() {
				if(!isShowadView){
					Log.d(CustomApp.LOG, "isShowadView is false");
					handler.postDelayed(this, 1000*60);
					isShowadView = true;
				}else{
					Log.d(CustomApp.LOG, "isShowadView is true, adView Gone");
					adView.setVisibility(View.GONE);
				}
			}	
		};
		handler.post(hideAdRunnable);
	}
	
	@Override
	public void onDestroy() {
		// Releases the ad view before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}
	
	/**
	 * Returns the days from currentDate to the next 26th: 0 on the 26th, the 26th of this month
	 * before it, the 26th of next month after it. On the 10th the target is the 26th, and since
	 * jsdate is made after currentDate the difference is 16 days plus a few ms, which divides down
	 * to 16.
	 */
	long getNextYao(){
		long days = 0;
		try {					
			Date jsdate = new Date();		
			int d = jsdate.getDate();
			if(d == 26){
				days = 0;
			}else{
				if(d > 26){
					// Setting the day to 26 before moving the month avoids rollover: on the 31st,
					// moving the month first could land on a day the next month lacks and spill
					// into the month after.
					jsdate.setDate(26);
					jsdate.setMonth(jsdate.getMonth() + 1);	
				}
				jsdate.setDate(26);
				long diff = jsdate.getTime() - currentDate.getTime();
				days = diff / (1000 * 60 * 60 * 24);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return days;
	}
	
	/**
	 * Counts whole 30-day blocks since the start date, capped at 99; empty or null input, or a
	 * failed parse, gives 0. Started 95 days ago, 95 / 30 = 3.
	 */
	long getMonthsAge(String startDateStr){
		long months = 0;
		if(startDateStr==null||startDateStr.equals("")){
			return 0; 
		}
		try {					
			Date jsdate = new Date();		
			Date startDate = simpleDateFormat.parse(startDateStr);
			long diff = jsdate.getTime() - startDate.getTime();
			// The long cast matters: 1000*60*60*24*30 is 2 592 000 000, which would overflow int.
			months = diff / ((long)1000 * 60 * 60 * 24*30);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		if(months>99){
			months = 99;
		}
		return months;
	}
  
	/**
	 * views of the home layout
	 */ 
	ListView homeList;
	ImageView homeBottom;
	ImageView homeBottomf;

	private void init() {
		
		homeList = (ListView) findViewById(R.id.homeList);
		homeBottom = (ImageView) findViewById(R.id.homebottom);
		homeBottomf = (ImageView) findViewById(R.id.homebottomf);
		
	}
	
	/**
	 * Each name is used twice in getAdapter, as the drawable "cell_" plus name and as a string
	 * name, both looked up through CustomApp.getRes. The order sets the positions that onItemClick
	 * switches on.
	 */
	String[] item = new String[] { "query", "apply", "guide","situation","news","setting","feedback","recommend","about" };
	public ListAdapter getAdapter() {
		
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < item.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ImageManager", CustomApp.getRes("cell_"+item[i], "drawable"));
			// Each row map holds the icon id, the title text and the same arrow drawable; the
			// three keys bind in order to the three view ids given to the adapter.
			map.put("ItemManager", this.getResources().getString(CustomApp.getRes(item[i], "string")));
			map.put("ImageManage", R.drawable.arraw);
			listItem.add(map);
		}
		
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.homelist, new String[] { "ImageManager", "ItemManager",
						"ImageManage" }, new int[] { R.id.ImageManager,
						R.id.ItemManager, R.id.ImageManager09 });
		return listItemAdapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		Intent intent = null;
		// Positions 0, 1, 2 and 4 all open GuideMain and differ only by the "key" extra.
		switch(position){
		case 0:
			intent = new Intent(this, GuideMain.class);
			intent.putExtra("key", 0);
			break;
		case 1:
			intent = new Intent(this, GuideMain.class);
			intent.putExtra("key", 1);
			break;
		case 2:
			intent = new Intent(this, GuideMain.class);
			intent.putExtra("key", 2);	
			break;
		case 3:
			intent = new Intent(this, CarManageMain.class);
			break;
		case 4:
			intent = new Intent(this, GuideMain.class);
			intent.putExtra("key", 4);	
			break;
		case 5:
			intent = new Intent(this, Setting.class);
			break;
		case 6:
			intent = new Intent(this, FeedBackMain.class);
			
			break;
		case 7:
			// The share dialog is shown in place of a new screen, so this returns before the flag
			// and startActivity lines.
			showShareMenu();
			return;
		case 8:
			intent = new Intent(this, About.class);
			break;
		}
		// Clears any activities above an existing instance of the target.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the whole process at once, not just this activity.
			System.exit(0);
			return true;
		}else{
			// Any other key shows a hint toast, then still goes to the default handling.
			Toast.makeText(this, R.string.toast_menu, Toast.LENGTH_LONG).show();
		}
				
		return super.onKeyDown(keyCode, event);
	}
	
	protected void showShareMenu() {

		AlertDialog ad = new AlertDialog.Builder(this).setAdapter(
				getShareAdapter(),
				new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int position) {							
						onCreateAttachment(position);
					}		
					
					public void onCreateAttachment(int position) {

						// Both share routes send the same text: the share message followed by the
						// upload address string.
						String strmess = getString(R.string.toast_share_content)+ getString(R.string.uploadadd);
						switch(position){
						//信息
						case 0:
						Intent note = new Intent(Intent.ACTION_VIEW);
				        // SMS route: the text goes in "sms_body" and the type targets the
				        // messaging app.
				        note.putExtra("sms_body", strmess); 
				        note.setType("vnd.android-dir/mms-sms");  
				        startActivity(note); 
						break;
						//email
						case 1:
							Intent email = new Intent(android.content.Intent.ACTION_SEND);
							email.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.toast_share_title));  // 主题
							email.putExtra(android.content.Intent.EXTRA_TEXT, strmess);
							email.setType("message/rfc822");
							// Email route: a chooser lets the user pick a mail app for the subject
							// and text.
							startActivity(Intent.createChooser(email, "请您注册Email账户"));
							break;
						
						}
					}
				}
		).show();
		ad.show();
	}
	
	/**
	 * Two rows whose order, message then email, matches positions 0 and 1 in onCreateAttachment.
	 */
	public ListAdapter getShareAdapter() {

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ImageManager", R.drawable.xt_imgdx);
		map1.put("ItemManager", "信息");
		listItem.add(map1);
		
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ImageManager", R.drawable.xt_imgdzyj);
		map2.put("ItemManager", "邮件");
		listItem.add(map2);
		
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.list_items, new String[] { "ImageManager", "ItemManager" }, 
				new int[] { R.id.ImageManager, R.id.ItemManager });
		return listItemAdapter;
	}
}
