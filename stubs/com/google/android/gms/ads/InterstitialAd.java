/* Stand-in for the Google Mobile Ads SDK, not the SDK itself: only what AdMobPlugin calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	final AdLoad ad = new AdLoad();
	String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		ad.listener = listener;
	}

	/**
	 * The request is ignored here, unlike the SDK, which sends it.
	 */
	public void loadAd(AdRequest request) {
		ad.load(adUnitId);
	}

	public boolean isLoaded() {
		return ad.loaded;
	}

	public void show() {
		ad.show();
	}
}
