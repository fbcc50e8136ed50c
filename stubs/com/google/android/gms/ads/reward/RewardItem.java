/* Stand-in for the Google Mobile Ads SDK, not the SDK itself: only what AdMobPlugin calls. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
	String getType();

	int getAmount();
}
