/*
 * Sets a repeating daily AlarmDayRemind broadcast for the running background service and builds
 * the reminder notifications that open its main activity. The static field one points to the util
 * of the running service, and the static alarmRemindAction reads the service's activity class and
 * icon through it.
 */
package com.garvalio.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules the daily AlarmDayRemind broadcast for the background service and shows and clears
 * its reminder notifications.
 */
public class BackgroundUtil {
	public static final String AlarmNoticeRemind = "AlarmNoticeRemind";
	public static final String AlarmDayRemind = "AlarmDayRemind";

	/**
	 * Set by newBackgroundUtil and cleared by destory only when it is still this util;
	 * alarmRemindAction needs it non-null.
	 */
	static BackgroundUtil one;	// the util of the running service

	final BaseBackgroundService service;
	final PendingIntent dayRemind;

	BackgroundUtil(BaseBackgroundService service) {
		this.service = service;
		// The package is set so that only this app receives the broadcast. Request code 0 with the
		// same intent yields the same PendingIntent each time, so the alarm set for it is replaced
		// rather than doubled.
		Intent intent = new Intent(AlarmDayRemind).setPackage(service.getPackageName());
		dayRemind = PendingIntent.getBroadcast(service, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	static AlarmManager alarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	static NotificationManager notificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static BackgroundUtil newBackgroundUtil(BaseBackgroundService service) {
		one = new BackgroundUtil(service);
		// The first alarm comes one day after creation and then about once a day; inexact
		// repeating lets the system shift its timing.
		alarmManager(service).setInexactRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, one.dayRemind);
		return one;
	}

	public void destory() {
		alarmManager(service).cancel(dayRemind);
		if (one == this)
			one = null;
	}

	/**
	 * Shows a reminder with the intent's extras title and text, which opens the main activity.
	 */
	public static void alarmRemindAction(Context context, Intent intent) {
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder.
		Intent open = new Intent(context, one.service.getMainActivityClass());
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(one.service.getMainIconId())
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("text"))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		// Each reminder gets the current time cast to int as its id under the tag
		// AlarmNoticeRemind, so a new reminder is added beside older ones instead of replacing
		// them.
		notificationManager(context).notify(AlarmNoticeRemind, (int) System.currentTimeMillis(), notification);
	}

	/**
	 * Removes the reminders shown before.
	 */
	public static void cancelOld(Context context) {
		// cancelAll removes every notification this app shows, not only the reminders.
		notificationManager(context).cancelAll();
	}
}
