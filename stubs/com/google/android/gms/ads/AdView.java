/* Stand-in for the Google Mobile Ads SDK, not the SDK itself: only what AdMobPlugin calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * The request is ignored and nothing is checked, unlike the SDK, which needs the size and unit
	 * ID first.
	 */
	public void loadAd(AdRequest request) {
		ad.load(adUnitId);
	}
}
