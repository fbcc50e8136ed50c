/* Stand-in for the Fyber mediation adapter of the Google Mobile Ads SDK, not the adapter itself: only what AdMobPlugin calls. */
package com.fyber.mediation;

public enum FyberNetworkExtras {
	DEBUG_LOGGING, SHOW_TOAST_AFTER_REQUEST, SHOW_TOAST_AFTER_REWARD;

	public String getKey() {
		return name();
	}
}
