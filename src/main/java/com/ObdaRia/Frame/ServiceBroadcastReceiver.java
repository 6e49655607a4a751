/*
 * Broadcast receiver that re-arms reminders after the device boots and, for any other broadcast it
 * receives, may post a reminder notification. On boot it passes the context to
 * CustomApp.setRemind. Otherwise it reads the int preference "isRemind" and posts the notification
 * only when it is 0.
 */
package com.ObdaRia.Frame;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RemoteViews;

import com.ObdaRia.R;

public class ServiceBroadcastReceiver extends BroadcastReceiver{

	/**
	 * Raised before each post, so the first notification in a process uses 1124 and later ones do
	 * not replace earlier ones. Being static, it starts again from 1123 when the process restarts.
	 */
	static int NOTIFICATION_ID = 1123;
	@Override
	public void onReceive(Context context, Intent intent) {	
		String action = intent.getAction();
		if (action != null && action.equals(Intent.ACTION_BOOT_COMPLETED)) {
				
				CustomApp.setRemind(context);
				Log.d(CustomApp.LOG, "BOOT_COMPLETED start...");
			  
		}else{
			int isremind = CustomApp.pre.getInt("isRemind");
			if(isremind==0){
				setRemote(context.getString(R.string.remote_content), context);
			}
		    Log.d(CustomApp.LOG, "TIXING start... isremind:"+isremind);
		}	
	}
	
	/**
	 * Builds a notification with a custom layout showing an image, the reminder title and the
	 * given text; tapping it opens HomeActivity. Any exception while building or posting is
	 * printed and no notification appears.
	 */
	void setRemote(String strContent,Context context){
		try{
		NOTIFICATION_ID++;
			NotificationManager manager = 
			(NotificationManager) context.getSystemService(
			Context.NOTIFICATION_SERVICE);

			 Notification notification = new Notification(
			   R.drawable.icon,
			   context.getString(R.string.remote_title),
			   System.currentTimeMillis());
			  RemoteViews remoteViews = new RemoteViews(
			    context.getPackageName(),
			    R.layout.notification);
			  remoteViews.setImageViewResource(
			    R.id.image, 
			    R.drawable.img_notification);
			  remoteViews.setTextViewText(R.id.txtTitle,
			    context.getString(R.string.remote_title));
			  remoteViews.setTextViewText(R.id.txtContent,
					  strContent);
			  notification.contentView = remoteViews;
			  // Open HomeActivity on notification click
			  Intent intent = new Intent(context, HomeActivity.class);
			  PendingIntent pIntent = PendingIntent.getActivity(
			    context, 
			    0, 
			    intent,
			    0);
			  notification.contentIntent = pIntent;
			  
			  // Tapping the notification also removes it from the status bar.
			  notification.flags |= Notification.FLAG_AUTO_CANCEL;
			  notification.sound=Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "23");
			  
			  manager.notify(NOTIFICATION_ID, notification);
		}catch(Exception exp){
			exp.printStackTrace();
		}
	}
}
