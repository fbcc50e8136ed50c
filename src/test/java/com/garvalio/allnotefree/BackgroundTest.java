/*
 * Robolectric tests of the background side, read through shadows of the application, AlarmManager
 * and NotificationManager. A boot broadcast must start BackgroundService. Creating that service
 * must schedule a daily repeating alarm for "AlarmDayRemind", and destroying it must leave no
 * alarm. An "AlarmNoticeRemind" broadcast posts one notification that opens MainActivity, and the
 * daily action then clears all notifications. A missing or lower-case action posts nothing.
 */
package com.garvalio.allnotefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	/**
	 * Robolectric gives each test a fresh application, so services, alarms and notifications
	 * recorded by one test do not reach the next.
	 */
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bootStartsTheBackgroundService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		AppHost.idle();

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void reminderIsShownThenClearedByTheDailyAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Only onCreate runs here, so the alarm checked next must be scheduled in onCreate and not
		// on a start command.
		ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
		ShadowAlarmManager.ScheduledAlarm daily = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
		assertEquals("AlarmDayRemind", shadowOf(daily.operation).getSavedIntent().getAction());

		app.sendBroadcast(new Intent("AlarmNoticeRemind").putExtra("title", "Note").putExtra("text", "Buy milk"));
		AppHost.idle();
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Buy milk", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

		// The daily action is broadcast by hand, because the alarm is only inspected and never
		// fired by advancing the clock.
		app.sendBroadcast(new Intent("AlarmDayRemind"));
		AppHost.idle();
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

		service.destroy();
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void noReminderIsShownWithoutActionOrForAnUnknownAction() {
		ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
		// Calling onReceive directly skips the manifest's intent filters, so only the receiver's
		// own check on the action keeps these two from posting.
		new AlarmReceiver().onReceive(app, new Intent().putExtra("title", "Note").putExtra("text", "Buy milk"));
		new AlarmReceiver().onReceive(app, new Intent("alarmnoticeremind").putExtra("title", "Note").putExtra("text", "Buy milk"));

		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
		service.destroy();
	}
}
