/* Stand-in for the Google Mobile Ads SDK, not the SDK itself: only what AdMobPlugin calls. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public class PublisherAdView extends BaseAdView {
	public PublisherAdView(Context context) {
		super(context);
	}

	public void setAdSizes(AdSize... adSizes) {
		// Keeps only the first size; the SDK keeps them all.
		this.adSize = adSizes[0];
	}

	public void loadAd(PublisherAdRequest request) {
		ad.load(adUnitId);
	}
}
