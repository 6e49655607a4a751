/*
 * Application subclass that builds process-wide static helpers at start-up: the preference store,
 * the parameter constants, the drawable repeater and the resource lookup data. Activities read
 * these directly, so they stay null until onCreate here has finished. It also schedules a monthly
 * reminder alarm and offers static helpers for timestamps, list-row animation and resource IDs
 * looked up by name.
 */
package com.ObdaRia.Frame;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.DrareDor.Preferences;
import com.ObdaRia.Util.CreateDrawableRepeater;
import com.ObdaRia.Util.Parameters;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomApp extends BaiduMapBaseApp {
	public static Preferences pre;
	public static String LOG="ObdaRia";
	public static Parameters parameters;
	public static CreateDrawableRepeater createDrawableRepeater;
	static Resources resources;
	static String packageName;

	@Override
	public void onCreate() {
		super.onCreate();
		pre = new Preferences(this);
		parameters = new Parameters();
		createDrawableRepeater = new CreateDrawableRepeater(this);
		// Runs on every process start. setRemind cancels any earlier alarm that has an equal
		// PendingIntent before setting a new one, so restarts replace the alarm rather than
		// stacking them.
		setRemind(this);
		resources=this.getResources();
		packageName=this.getPackageName();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static String getNowTime() {
		Date datenow = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sDateFormat.format(datenow);
	}
	/**
	 * Each list row fades in while sliding down from one row height above. A delay of 1.0 staggers
	 * each child by a full animation duration.
	 */
	public static LayoutAnimationController setListViewAnimation() {
		AnimationSet set = new AnimationSet(true);
		// 淡入,并从上方向下移动
		Animation animation = new AlphaAnimation(0.0f, 2.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 1.0f);
		return controller;
	}
	/**
	 * 获得资源
	 */
	public static int getRes(String controlName,String defType){
		// Returns 0 when no resource of that name and type exists in this package.
		return resources.getIdentifier(controlName,defType,packageName);
	}
	/**
	 * 设置提醒
	 * @param context
	 */
	public static void setRemind(Context context){
		try{
			Date jsdate=new Date();
			int day=jsdate.getDate();
			int hour=jsdate.getHours();
			// The day is set to 26 before the month is advanced. From 31 January, advancing first
			// would give 31 February, which Date rolls into March. A December date rolls into
			// January of the next year.
			if(day>26){//>26号,则提示下月26号
				jsdate.setDate(26);
				jsdate.setMonth(jsdate.getMonth()+1);
			}else if(day==26){//=26,则判断时间是否已经过去，时间已过则不设置
				if(hour>=10){
					return;
				}
			}
			jsdate.setDate(26);
			jsdate.setHours(10);
			jsdate.setMinutes(0);
			jsdate.setSeconds(0);
			SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Log.d(LOG, mDateFormat.format(jsdate));
			Log.d(LOG, jsdate.getTime()+"");
			PendingIntent mAlarmSender = PendingIntent.getBroadcast(context, 0, new Intent(context,ServiceBroadcastReceiver.class), 0);
			AlarmManager mAM=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			mAM.cancel(mAlarmSender);
			Log.d(LOG, SystemClock.elapsedRealtime()+"");
			mAM.set(AlarmManager.RTC_WAKEUP ,jsdate.getTime(),mAlarmSender);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
