/*
 * Routes alarm broadcasts by their action string: a notice reminder goes to
 * BackgroundUtil.alarmRemindAction, a day reminder to BackgroundUtil.cancelOld, and any other
 * action is only logged.
 */
package com.garvalio.allnotefree;

import android.content.Context;
import android.content.Intent;

import com.garvalio.service.BackgroundUtil;
import com.garvalio.service.BaseAlarmReceiver;
import com.garvalio.util.BaseUtil;

public class AlarmReceiver extends BaseAlarmReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null action makes action.equals throw, and that is caught and logged here like any
		// other exception.
		try {
			String action = intent.getAction();
			BaseUtil.debug("Alarm.onReceive(%s)[%s]", BaseUtil.getDateTimeString(), action);
			if (action.equals("AlarmNoticeRemind")) {
				BackgroundUtil.alarmRemindAction(context, intent);
			} else if (action.equals("AlarmDayRemind")) {
				BackgroundUtil.cancelOld(context);
			} else {
				BaseUtil.debug("Alarm.onReceive(%s)[%s]", BaseUtil.getDateTimeString(), action);
			}
		} catch (Exception e) {
			BaseUtil.error(e);
		}
	}

}
