package com.ObdaRia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.Frame.HomeActivity;
import com.ObdaRia.Frame.ServiceBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindTest {

    static AlarmManager alarms() {
        return (AlarmManager) CustomApp.app.getSystemService(Context.ALARM_SERVICE);
    }

    /** The 26th at 10:00:00 of this month, or of next month once the 26th has come; null on the 26th after 10:00. */
    static Long expectedAlarm() {
        Calendar now = Calendar.getInstance();
        Calendar at = (Calendar) now.clone();
        int day = now.get(Calendar.DAY_OF_MONTH);
        if (day == 26 && now.get(Calendar.HOUR_OF_DAY) >= 10) {
            return null;
        }
        if (day > 26) {
            at.add(Calendar.MONTH, 1);
        }
        at.set(Calendar.DAY_OF_MONTH, 26);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        return at.getTimeInMillis() / 1000;
    }

    static void assertAlarmSet() {
        Long expected = expectedAlarm();
        assertEquals(expected == null ? 0 : 1, shadowOf(alarms()).getScheduledAlarms().size());
        if (expected == null) {
            return;
        }
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals((long) expected, alarm.getTriggerAtMs() / 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ServiceBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void startSetsTheMonthlyAlarm() {
        assertAlarmSet();
        List<android.content.pm.ResolveInfo> receivers = CustomApp.app.getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage("com.ObdaRia"), 0);
        assertEquals(ServiceBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }

    @Test
    public void bootSetsTheAlarmAgain() {
        alarms().cancel(PendingIntent.getBroadcast(CustomApp.app, 0,
                new Intent(CustomApp.app, ServiceBroadcastReceiver.class), 0));
        assertEquals(0, shadowOf(alarms()).getScheduledAlarms().size());
        new ServiceBroadcastReceiver().onReceive(CustomApp.app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertAlarmSet();
    }

    @Test
    public void alarmPostsNotificationOnlyWhenReminderIsOn() {
        NotificationManager manager = (NotificationManager) CustomApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
        CustomApp.pre.saveInt("isRemind", 1);
        new ServiceBroadcastReceiver().onReceive(CustomApp.app, new Intent(CustomApp.app, ServiceBroadcastReceiver.class));
        assertEquals(0, shadowOf(manager).size());

        CustomApp.pre.saveInt("isRemind", 0);
        new ServiceBroadcastReceiver().onReceive(CustomApp.app, new Intent(CustomApp.app, ServiceBroadcastReceiver.class));
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(R.drawable.icon, notification.icon);
        assertEquals(CustomApp.app.getString(R.string.remote_title), notification.tickerText.toString());
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        View view = notification.contentView.apply(CustomApp.app, null);
        assertEquals(CustomApp.app.getString(R.string.remote_title), ((TextView) view.findViewById(R.id.txtTitle)).getText());
        assertEquals(CustomApp.app.getString(R.string.remote_content), ((TextView) view.findViewById(R.id.txtContent)).getText());
        assertEquals(R.drawable.img_notification,
                shadowOf(((android.widget.ImageView) view.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
    }
}
