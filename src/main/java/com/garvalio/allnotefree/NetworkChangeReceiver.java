/*
 * Forwards each broadcast it receives to the shared ListenerCenter, which reads the current
 * network state and notifies the registered listeners.
 */
package com.garvalio.allnotefree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    	ListenerCenter.one().onReceiveNetworkStatus(context, intent);
    }
}
