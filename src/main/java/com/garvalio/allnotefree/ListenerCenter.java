/*
 * Process-wide registry that passes network-status changes to listeners. A broadcast reaches
 * onReceiveNetworkStatus, which asks ConnectivityManager for the active network and maps it to a
 * NETWORK_STATUS value. It then calls each registered NetworkStatusListener with the intent's
 * action and that status. The single instance comes from one(), and add, remove and the dispatch
 * snapshot share its lock.
 */
package com.garvalio.allnotefree;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.garvalio.util.BaseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ListenerCenter {

	public static final int NETWORK_STATUS_NOT_CONNECTED = 0;

	public static final int NETWORK_STAUS_WIFI = 1;

	public static final int NETWORK_STATUS_MOBILE = 2;

	/**
	 * These TYPE values are not final and hold the same numbers as the NETWORK_STATUS constants,
	 * so getNetworkStatus maps 1 to 1, 2 to 2 and 0 to 0 unless they are reassigned.
	 */
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;
	public static int TYPE_NOT_CONNECTED = 0;

	private static ListenerCenter one;

	public interface Listener {

	}

	public interface NetworkStatusListener extends Listener {
		public void networkStatusChange(String action, int network_status);
	}

	/**
	 * Each listener is stored as its own key, so the map works as a set: adding one listener twice
	 * keeps a single entry, judged by its equals and hashCode.
	 */
	Map<NetworkStatusListener, NetworkStatusListener> map = new HashMap<NetworkStatusListener, NetworkStatusListener>();

	/**
	 * Synchronized on the class, so two threads making the first call together cannot create two
	 * instances.
	 */
	public static synchronized ListenerCenter one() {
		if (one == null) {
			one = new ListenerCenter();
		}
		return one;
	}

	/**
	 * Returns TYPE_NOT_CONNECTED both when there is no active network and when the network is
	 * neither wifi nor mobile, for example ethernet.
	 */
	public static int getConnectivityStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (null != activeNetwork) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
				return TYPE_WIFI;

			if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
				return TYPE_MOBILE;
		}
		return TYPE_NOT_CONNECTED;
	}

	/**
	 * TYPE_WIFI gives NETWORK_STAUS_WIFI, TYPE_MOBILE gives NETWORK_STATUS_MOBILE, anything else
	 * gives NETWORK_STATUS_NOT_CONNECTED.
	 */
	public static int getNetworkStatus(Context context) {
		int conn = ListenerCenter.getConnectivityStatus(context);
		int status = ListenerCenter.NETWORK_STATUS_NOT_CONNECTED;
		if (conn == ListenerCenter.TYPE_WIFI) {
			status = ListenerCenter.NETWORK_STAUS_WIFI;
		} else if (conn == ListenerCenter.TYPE_MOBILE) {
			status = ListenerCenter.NETWORK_STATUS_MOBILE;
		} else if (conn == ListenerCenter.TYPE_NOT_CONNECTED)
			status = ListenerCenter.NETWORK_STATUS_NOT_CONNECTED;
		return status;
	}

	void onReceiveNetworkStatus(Context context, Intent intent) {
		try {
			int status = ListenerCenter.getNetworkStatus(context);
			String action = intent.getAction();
			Log.i("NetworkUtil",
					BaseUtil.fmt("onReceive[%s][%d]", action, status));
			// The loop walks a copy taken under the lock that add and remove hold, so listeners
			// may change, even from their own callback, while a broadcast is dispatched.
			Collection<NetworkStatusListener> listeners;
			synchronized (this) {
				listeners = new ArrayList<NetworkStatusListener>(map.values());
			}
			// A listener that throws is logged and skipped, so the remaining listeners still get
			// the status.
			for (NetworkStatusListener nsl : listeners)
				try {
					nsl.networkStatusChange(action,
							status);
				} catch (Throwable e) {
					Log.e("NetworkUtil",
							BaseUtil.fmt("notice error[%s]", e));
				}
		} catch (Throwable e) {
			Log.e("NetworkUtil", BaseUtil.fmt("error[%s]", e));
		}
	}

	/**
	 * Errors are logged rather than rethrown, so callers never see a failure from registering or
	 * removing a listener.
	 */
	public synchronized void addNetworkStatusListener(
			NetworkStatusListener listener) {
		try {
			map.put(listener, listener);
		} catch (Throwable e) {
			Log.e("NetworkUtil", BaseUtil.fmt("addListener error[%s]", e));
		}
	}

	public synchronized void removeNetworkStatusListener(
			NetworkStatusListener listener) {
		try {
			map.remove(listener);
		} catch (Throwable e) {
			Log.e("NetworkUtil", BaseUtil.fmt("removeListener error[%s]", e));
		}
	}

}
