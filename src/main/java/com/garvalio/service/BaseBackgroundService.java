/*
 * Runs as a started service with no binding. From onCreate to onDestroy it keeps the subclass's
 * alarm receiver registered for AlarmNoticeRemind and AlarmDayRemind. START_STICKY asks the system
 * to recreate the service after it is killed, which registers the receiver again.
 */
package com.garvalio.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.garvalio.base.BaseActivity;

/**
 * A started, unbound service that listens for the alarm actions AlarmNoticeRemind and
 * AlarmDayRemind while it runs.
 */
public abstract class BaseBackgroundService extends Service {

	BaseAlarmReceiver alarmReceiver;

	public abstract BaseAlarmReceiver newAlarmReceiver();

	public abstract Class<? extends BaseActivity> getMainActivityClass();

	public abstract int getMainIconId();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A new receiver comes from each onCreate, so the one unregistered in onDestroy is the
		// same object that was registered.
		alarmReceiver = newAlarmReceiver();
		IntentFilter filter = new IntentFilter(BackgroundUtil.AlarmNoticeRemind);
		filter.addAction(BackgroundUtil.AlarmDayRemind);
		registerReceiver(alarmReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(alarmReceiver);
		super.onDestroy();
	}
}
