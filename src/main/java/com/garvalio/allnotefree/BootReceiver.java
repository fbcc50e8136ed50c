/*
 * Starts BackgroundService for any broadcast that reaches this receiver, because the intent's
 * action is never checked.
 */
package com.garvalio.allnotefree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		checkStartService(context);
	}

	void checkStartService(Context context) {
		Intent pushIntent = new Intent(context, BackgroundService.class);
		context.startService(pushIntent);
	}
}
