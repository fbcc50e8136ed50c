/*
 * Background service that supplies this app's alarm receiver, main activity class and icon to
 * BaseBackgroundService. onCreate runs the base setup first and then builds a BackgroundUtil.
 * onDestroy runs the base teardown, destroys that util if it exists, and then kills its own
 * process.
 */
package com.garvalio.allnotefree;

import com.garvalio.base.BaseActivity;
import com.garvalio.service.BackgroundUtil;
import com.garvalio.service.BaseAlarmReceiver;
import com.garvalio.service.BaseBackgroundService;
import com.garvalio.util.BaseUtil;

public class BackgroundService extends BaseBackgroundService {

	BackgroundUtil backgroundUtil;

	/**
	 * Called from onCreate only after super.onCreate() has returned, so the util is built after
	 * the base service setup.
	 */
	void initManager() {
		backgroundUtil = BackgroundUtil.newBackgroundUtil(this);

		BaseUtil.debug("BackgroundService initManager");
	}

	@Override
	public BaseAlarmReceiver newAlarmReceiver() {
		return new AlarmReceiver();
	}

	@Override
	public Class<? extends BaseActivity> getMainActivityClass() {
		return MainActivity.class;
	}

	@Override
	public int getMainIconId() {
		return R.drawable.icon;
	}

	@Override
	public void onCreate() {
		try {
			BaseUtil.debug("BackgroundService.onCreate()");

			super.onCreate();
			initManager();
		} catch (Throwable e) {
			e.printStackTrace();
			BaseUtil.error(e, "BackgroundService.onCreate() error");
		}
	}

	@Override
	public void onDestroy() {
		try {
			BaseUtil.debug("BackgroundService.onDestroy()");
			super.onDestroy();
		} catch (Throwable e) {
			e.printStackTrace();
			BaseUtil.error(e, "BackgroundService.onDestroy() error");
		}

		try {
			// The null check covers an onCreate that threw before initManager assigned the field.
			if (backgroundUtil != null) {
				backgroundUtil.destory();
			}
			// The process is killed only after the util is destroyed, and an exception from
			// destory skips the kill.
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Throwable e) {
			e.printStackTrace();
			BaseUtil.error(e, "destroy backgroundUtil error");
		}
	}

}
