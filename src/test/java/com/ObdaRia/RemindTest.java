/*
 * Checks the monthly reminder. After app start, and again after a boot broadcast, one wake-up
 * alarm must be set for the 26th at 10:00, and it must fire ServiceBroadcastReceiver. When the
 * alarm fires, the receiver posts a notification only when isRemind is 0. That notification uses
 * the custom layout, opens HomeActivity and carries the auto-cancel flag.
 */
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

import com.ObdaRia.Frame.CustomApp;
import com.ObdaRia.Frame.HomeActivity;
import com.ObdaRia.Frame.ServiceBroadcastReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class RemindTest extends AppTest {

    static AlarmManager alarms() {
        return (AlarmManager) CustomApp.app.getSystemService(Context.ALARM_SERVICE);
    }

    /** The 26th at 10:00:00 of this month, or of next month once the 26th has passed; none on the 26th after 10:00. */
    static void assertAlarmSet() {
        Calendar at = Calendar.getInstance();
        int day = at.get(Calendar.DAY_OF_MONTH);
        // On the 26th from 10:00 this month's time has passed and no alarm is expected; at 09:59
        // on the 26th today's alarm still is.
        boolean none = day == 26 && at.get(Calendar.HOUR_OF_DAY) >= 10;
        assertEquals(none ? 0 : 1, shadowOf(alarms()).getScheduledAlarms().size());
        if (none) {
            return;
        }
        // After the 26th, for example on the 28th, the month moves forward first, so the day set
        // below is the 26th of next month.
        if (day > 26) {
            at.add(Calendar.MONTH, 1);
        }
        at.set(Calendar.DAY_OF_MONTH, 26);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Compared in whole seconds, because Calendar.getInstance kept the milliseconds of now.
        assertEquals(at.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ServiceBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void startSetsTheMonthlyAlarm() {
        assertAlarmSet();
    }

    @Test
    public void bootSetsTheAlarmAgain() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The manifest must register the receiver for the boot broadcast in this package.
        assertEquals(ServiceBroadcastReceiver.class.getName(), CustomApp.app.getPackageManager()
                .queryBroadcastReceivers(boot.setPackage("com.ObdaRia"), 0).get(0).activityInfo.name);
        // Cancels the alarm set at start with an equal PendingIntent, same request code 0 and same
        // target, so the boot handling alone must set it again.
        alarms().cancel(PendingIntent.getBroadcast(CustomApp.app, 0,
                new Intent(CustomApp.app, ServiceBroadcastReceiver.class), 0));
        assertEquals(0, shadowOf(alarms()).getScheduledAlarms().size());
        new ServiceBroadcastReceiver().onReceive(CustomApp.app, boot);
        assertAlarmSet();
    }

    @Test
    public void alarmPostsNotificationOnlyWhenReminderIsOn() {
        NotificationManager manager = (NotificationManager) CustomApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent alarm = new Intent(CustomApp.app, ServiceBroadcastReceiver.class);
        // With isRemind at 1 the alarm posts nothing; with 0 it posts exactly one notification.
        CustomApp.pre.saveInt("isRemind", 1);
        new ServiceBroadcastReceiver().onReceive(CustomApp.app, alarm);
        assertEquals(0, shadowOf(manager).size());

        CustomApp.pre.saveInt("isRemind", 0);
        new ServiceBroadcastReceiver().onReceive(CustomApp.app, alarm);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String title = CustomApp.app.getString(R.string.remote_title);
        assertEquals(R.drawable.icon, notification.icon);
        assertEquals(title, notification.tickerText.toString());
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        // The custom content view is inflated so that its title, text and image can be read.
        View view = notification.contentView.apply(CustomApp.app, null);
        assertEquals(title, text(view.findViewById(R.id.txtTitle)));
        assertEquals(CustomApp.app.getString(R.string.remote_content), text(view.findViewById(R.id.txtContent)));
        assertEquals(R.drawable.img_notification, image(view.findViewById(R.id.image)));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
    }
}
